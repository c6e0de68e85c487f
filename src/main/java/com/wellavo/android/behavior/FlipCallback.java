/*
 * Flip listener for BookController that defers its reaction by posting a FlipRefreshTask to the
 * page layout's message queue.
 */
package com.wellavo.android.behavior;

import com.wellavo.android.view.pageflip.PageFlipListener2;

class FlipCallback implements PageFlipListener2 {

    final BookController host;

    FlipCallback(BookController host) {
        this.host = host;
    }

    @Override
    public void onFlip() {
        host.getPageLayout().post(new FlipRefreshTask(this));
    }
}
