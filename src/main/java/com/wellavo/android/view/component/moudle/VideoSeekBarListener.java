/*
 * Reacts to user drags on the popup's seek bar. It updates both time labels to the dragged
 * percentage and, while the video plays, seeks the player live.
 */
package com.wellavo.android.view.component.moudle;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final VideoControlPopup popup;

    VideoSeekBarListener(VideoControlPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromTouch) {
        // Changes made in code, such as those from updateProgress, end here, so the progress loop
        // never seeks the player.
        if ( !fromTouch ) {
			return;
		}
        // Example: duration 90000 and progress 40 give 36000 ms elapsed and 54000 remaining.
        final long actualTime = (this.popup.duration * progress) / 100;
        final long remainingTime = this.popup.duration - actualTime;

        if (this.popup.currentTimeView != null && this.popup.totalTimeView != null) {
            this.popup.currentTimeView.setText(this.popup.formatTime((int) actualTime));
            this.popup.totalTimeView.setText("-" + this.popup.formatTime((int) remainingTime));
        }
        if (this.popup.playerControl.isPlaying()) {
            this.popup.playerControl.seekTo((int) actualTime);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Removes the queued update so the loop cannot move the thumb during the drag.
        this.popup.progressHandler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Only while playing does the bar get resynced and the loop restarted through
        // updatePlayButton.
        if (this.popup.playerControl.isPlaying()) {
            this.popup.dragging = false;
            this.popup.updateProgress();
            this.popup.updatePlayButton();
        }
    }
}
