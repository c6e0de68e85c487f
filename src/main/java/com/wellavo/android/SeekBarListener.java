/*
 * Treats seek bar progress as a percentage of the video's duration, and pauses progress polling
 * while the thumb is dragged.
 */
package com.wellavo.android;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoActivity activity;

    SeekBarListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code have fromUser false and are ignored, so only a drag seeks the
        // player.
        if (fromUser) {
            int duration = this.activity.mediaPlayer.getDuration();
            // For a 200000 ms video at progress 25, position is 200000 * 25 / 100 = 50000 ms and
            // remaining is 150000 ms.
            long position = duration * progress / 100L;
            long remaining = ((long) duration) - position;
            if (!(this.activity.currentTimeView == null || this.activity.remainingTimeView == null)) {
                this.activity.currentTimeView.setText(this.activity.formatTime((int) position));
                this.activity.remainingTimeView.setText("-" + this.activity.formatTime((int) remaining));
            }
            this.activity.mediaPlayer.seekTo((int) position);
            this.activity.progressHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Removes queued polls so no progress updates run during the drag; onProgressChanged
        // restarts polling after each seek.
        this.activity.progressHandler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.updateProgress();
    }
}
