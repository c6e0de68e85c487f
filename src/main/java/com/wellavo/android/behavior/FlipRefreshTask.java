package com.wellavo.android.behavior;

class FlipRefreshTask implements Runnable {

    final FlipCallback host;

    FlipRefreshTask(FlipCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Shows the pending page (a page that is not cached was shown when the switch began),
        // raises it above the others, frees the flip view's bitmaps, then plays the page, which
        // ends the flip.
        if (ResourceCache.getInstance().get(host.host.activity, host.host.pendingPageId).isCached())
            host.host.showPage(host.host.pendingPageId);
        host.host.displayedPage.bringToFront();
        host.host.pageFlipView.release();
        host.host.startPlay();
    }
}
