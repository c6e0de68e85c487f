/*
 * Drives a repeating scroll tick. Each message calls the list's scrollTick and queues another
 * after 100 ms, so the loop runs until the pending message is removed.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.os.Handler;
import android.os.Message;

class HorizontalListScrollHandler extends Handler {
    final HorizontialListView list;

    HorizontalListScrollHandler(HorizontialListView srcListView) {
        this.list = srcListView;
    }

    @Override
    public void handleMessage(Message msg) {
        list.scrollTick();
        sendMessageDelayed(obtainMessage(list.scrollMessage), 100);
    }
}
