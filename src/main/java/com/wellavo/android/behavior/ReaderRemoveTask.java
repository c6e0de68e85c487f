/*
 * Runnable that swaps BookController's current page for a target page: it releases activity
 * resources, stops, removes and destroys the old page view, shows the target, restarts playback
 * and refreshes the UI.
 */
package com.wellavo.android.behavior;

class ReaderRemoveTask implements Runnable {

    final BookController host;
    private final String target;


    ReaderRemoveTask(BookController host, String targetPageId) {
        this.host = host;
        this.target = targetPageId;
    }

    public void run() {
        host.activity.releaseResources();
        host.currentPage.stop();
        host.currentPage.show();
        host.getPageLayout().removeView(host.currentPage);
        host.currentPage.destroy();
        host.showPage(target);
        host.startPlay();
        host.activity.refreshUi();
    }
}
