/*
 * Keeps the list's scroll tick running. Each message calls scrollTick and queues the next one 100
 * ms later, so the cycle repeats until the pending message is removed.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.os.Handler;
import android.os.Message;

class VerticalListScrollHandler extends Handler {
    final VerticalListView list;

    VerticalListScrollHandler(VerticalListView srcListView) {
        this.list = srcListView;
    }

    @Override
    public void handleMessage(Message msg) {
        list.scrollTick();
        sendMessageDelayed(obtainMessage(list.scrollMessage), 100);
    }
}
