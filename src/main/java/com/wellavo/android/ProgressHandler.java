/*
 * Polls playback progress: each message refreshes the activity's progress display, and while the
 * player is playing the handler queues the next message 100 ms later.
 */
package com.wellavo.android;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final VideoActivity activity;

    ProgressHandler(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.updateProgress();
        // Keep polling while the video is playing
        if (this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
            sendEmptyMessageDelayed(1, 100);
        }
    }
}
