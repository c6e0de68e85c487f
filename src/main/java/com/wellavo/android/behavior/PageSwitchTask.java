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
        // Same section: flip to the pending page's index. Otherwise -1 is passed as the target.
        if (lsBook.name.equals(host.currentSection.name)) {
            host.flipPage(index, curindex);
        } else {
            host.flipPage(-1, curindex);
        }
    }
}
