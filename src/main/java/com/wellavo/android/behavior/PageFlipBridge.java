/*
 * Flip listener for BookController2 that calls addPage with the host's pending page on each
 * reported flip.
 */
package com.wellavo.android.behavior;

import com.wellavo.android.view.pageflip.PageFlipListener2;

class PageFlipBridge implements PageFlipListener2 {

    final BookController2 host;

    PageFlipBridge(BookController2 host) {
        this.host = host;
    }

    @Override
    public void onFlip() {
        host.addPage(host.pendingPage);
    }
}
