/*
 * Runs the popup's progress loop: each message with what 2 refreshes the bar and labels, then
 * queues the next one while the conditions hold.
 */
package com.wellavo.android.view.component.moudle;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler
{
    final VideoControlPopup popup;

    VideoProgressHandler(VideoControlPopup popup)
    {
        super();
        this.popup = popup;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 2:
            final int position = this.popup.updateProgress();
            if (!this.popup.dragging && this.popup.showing && this.popup.playerControl.isPlaying()) {
                // Aligns to the next 100 ms mark: at position 1234 the delay is 100 - 34 = 66 ms.
                sendMessageDelayed(obtainMessage(2), 100 - (position % 100));
            }
            break;
        }
    }
}
