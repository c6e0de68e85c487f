/*
 * Background task that reads book.xml, merges its sections and entries into the shared
 * BookController book data, and then goes to the first page of the newly added sections. loadBook
 * runs on the worker thread and returns that page id. onPostExecute hands it to onLoaded on the UI
 * thread, which goes to the page and refreshes the activity.
 */
package com.wellavo.android.behavior;

import android.os.AsyncTask;

import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.data.PageLoader;
import com.wellavo.android.model.BookData;
import com.wellavo.android.model.BookSection;
import com.wellavo.android.bitmap.BitmapLoader2;

import java.io.InputStream;
import java.util.ArrayList;

class ChapterLoadTask extends AsyncTask {

    final BookController host;

    ChapterLoadTask(BookController host) {
        this.host = host;
    }

    protected String loadBook(String... params) {
        InputStream inputStream = BitmapLoader2.getInstance().openStream("book.xml");
        BookData bookData = PageLoader.getInstance().loadBook(inputStream);
        ScreenMetrics.extras = bookData.getExtras();
        ArrayList thumbnails = bookData.getThumbnails();
        // The old section count becomes the index of the first appended section: with 3 existing
        // sections, index 3 after addAll is the same section as thumbnails.get(0).
        host.currentSectionIndex = BookController.getInstance().bookData.getThumbnails().size();
        BookController.getInstance().bookData.getThumbnails().addAll(thumbnails);
        BookController.getInstance().bookData.getEntries().addAll(bookData.getEntries());
        String pageId = ((BookSection) thumbnails.get(0)).getPages().get(0);
        host.currentSection = (BookSection) BookController.getInstance().bookData.getThumbnails().get(host.currentSectionIndex);
        PageLoader.getInstance().clearCache();
        System.gc();
        return pageId;
    }

    protected void onLoaded(String pageId) {
        BookController.getInstance().gotoPageAsync(pageId);
        BookController.getInstance().activity.refreshUi();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadBook((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoaded((String) o);
    }
}
