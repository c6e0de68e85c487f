/*
 * Runnable that replaces BookController2's page view: it removes and destroys the current view,
 * adds the target page and restarts playback.
 */
package com.wellavo.android.behavior;

class ReaderUpdateTask implements Runnable {

    final BookController2 host;
    private final String target;


    ReaderUpdateTask(BookController2 host, String targetPageId) {
        this.host = host;
        this.target = targetPageId;
    }

    public void run() {
        host.pageView.show();
        host.getFlipContainer().removeView(host.pageView);
        host.pageView.destroy();
        host.addPage(target);
        host.startPlay();
    }
}
