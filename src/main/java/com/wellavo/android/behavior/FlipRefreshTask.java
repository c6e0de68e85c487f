package com.wellavo.android.behavior;

class FlipRefreshTask implements Runnable {

    final FlipCallback host;

    FlipRefreshTask(FlipCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Shows the pending page, raises it above the others, then frees the flip view's bitmaps.
        host.host.showPage(host.host.pendingPageId);
        host.host.displayedPage.bringToFront();
        host.host.pageFlipView.release();
    }
}
