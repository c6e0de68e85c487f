/*
 * On each page request, sends message 0 to the activity's loadingHandler, starts an UnpackTask
 * with this callback, and returns false.
 */
package com.wellavo.android;

import com.wellavo.listener.ReaderListener;

class ReaderCallback implements ReaderListener {
    final WellavoActivity reader;
    
    ReaderCallback(WellavoActivity reader) {
        this.reader = reader;
    }

    @Override
    public boolean onPageRequest() {
        reader.loadingHandler.sendEmptyMessage(0);
        new UnpackTask(this).execute();
        return false;
    }
}
