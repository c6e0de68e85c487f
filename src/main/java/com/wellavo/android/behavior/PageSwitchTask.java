package com.wellavo.android.behavior;

import com.wellavo.android.model.BookSection;

class PageSwitchTask implements Runnable {

    final BookController2 host;

    PageSwitchTask(BookController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        BookSection lsBook = host.currentSection;
        // Stays 0 when the page view holds no data.
        int curindex = 0;
        if (host.pageView.getPageData() != null) {
            curindex = host.findSectionIndex(host.pageView.getPageData().getKey());
        }
        int index = host.findSectionIndex(host.pendingPage);
        // Same section: flip from the current index to the pending page's. Otherwise the flip
        // starts from -1.
        if (lsBook.name.equals(host.currentSection.name)) {
            host.flipPage(curindex, index);
        } else {
            host.flipPage(-1, index);
        }
    }
}
