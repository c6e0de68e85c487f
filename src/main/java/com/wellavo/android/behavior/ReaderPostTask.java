/*
 * Runnable that works out the flip for BookController's pending page: it compares the page's
 * position with the current page's and picks a flip start based on whether the section changed.
 */
package com.wellavo.android.behavior;

import android.util.Log;

import com.wellavo.android.model.BookSection;

import java.util.List;

class ReaderPostTask implements Runnable {
    final BookController host;

    ReaderPostTask(BookController host) {
        this.host = host;
    }

    public void run() {
        Log.d("flipbook", "flipbook post " + System.currentTimeMillis());
        BookSection lsBook = host.currentSection;
        int curindex = 0;
        if (host.currentPage.getPageData() != null) {
            curindex = host.getSectionPagePosition(host.currentPage.getPageData().getKey());
        }
        int index = host.getSectionPagePosition(host.pendingPageId);
        host.useSectionFolder(host.currentSection);
        Log.d("flipbook", "before switch switchPage " + System.currentTimeMillis());

        if (lsBook.name.equals(host.currentSection.name)) {
            host.gotoPageInSection(curindex, index);
        } else {
            List list = host.bookData.getThumbnails();
            int cur = list.indexOf(lsBook);

            int preIndex = list.indexOf(host.currentSection);

            // In a new section, the start is -1 when the earlier section lies after the new one in
            // the list, and 999 otherwise; for example, moving from index 2 to index 0 starts at
            // -1.
            if (cur > preIndex) {
                host.gotoPageInSection(-1, index);
            } else {
                host.gotoPageInSection(999, index);
            }
        }
    }
}
