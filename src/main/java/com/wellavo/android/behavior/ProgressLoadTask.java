/*
 * Background task that moves the reader to the section holding the current section's token page.
 * It also drops every section and entry sharing the old section's locale from the shared book
 * data. The work runs in refreshChapters on a worker thread, and onPostExecute passes the page id
 * to onRefreshed on the UI thread, which refreshes the activity and opens that page.
 */
package com.wellavo.android.behavior;

import android.os.AsyncTask;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.data.PageLoader;
import com.wellavo.android.model.BookSection;
import com.wellavo.android.model.PageLink;

import java.util.ArrayList;

class ProgressLoadTask extends AsyncTask {

    final BookController host;

    ProgressLoadTask(BookController host) {
        this.host = host;
    }

    protected String refreshChapters(String... params) {

        String pageId = "";

        pageId = host.currentSection.token;

        String locale = host.currentSection.locale;

        ArrayList toReleaseThumbnails = new ArrayList();

        // Only the first section whose pages contain the token becomes current and applies its
        // base URL, debug and logging settings.
        boolean na = true;

        for (Object obj : host.getBookData().getThumbnails()) {
            BookSection section = (BookSection) obj;
            if (na) {
                for (String p : section.getPages()) {
                    if (p.equals(pageId)) {
                        host.currentSection = section;
                        ScreenMetrics.baseUrl = host.currentSection.baseUrl;
                        AppConfig.DEBUG = host.currentSection.debug;
                        ScreenMetrics.logging = host.currentSection.logging;
                        PageLoader.getInstance().clearCache();
                        na = false;
                        break;
                    }
                }
            }
            // The locale was captured from the old section, so the new current section is removed
            // too if its locale matches.
            if (section.locale.equals(locale)) {
                toReleaseThumbnails.add(section);
            }
        }

        ArrayList toReleaseEntries = new ArrayList();

        for (Object obj : host.getBookData().getEntries()) {
            PageLink link = (PageLink) obj;
            if (link.note.equals(locale)) {
                toReleaseEntries.add(link);
            }
        }

        // Collecting first and removing afterwards keeps both lists unchanged while they are being
        // iterated.
        host.getBookData().getThumbnails().removeAll(toReleaseThumbnails);
        host.getBookData().getEntries().removeAll(toReleaseEntries);
        System.gc();

        return pageId;
    }

    protected void onRefreshed(String pageid) {
        BookController.getInstance().activity.refreshUi();
        BookController.getInstance().gotoPageAsync(pageid);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return refreshChapters((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onRefreshed((String) o);
    }
}
