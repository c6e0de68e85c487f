/*
 * Toggles video playback from the play button and swaps the button image to match the new state.
 */
package com.wellavo.android;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {

    final VideoActivity activity;

    PlayPauseListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.mediaPlayer.pause();
            this.activity.playButton.setBackgroundResource(R.drawable.audio_play);
            return;
        }
        // Restarts the progress polling loop, which ProgressHandler stops by itself once playback
        // is no longer playing.
        this.activity.progressHandler.sendEmptyMessage(1);
        this.activity.mediaPlayer.start();
        this.activity.playButton.setBackgroundResource(R.drawable.audio_stop);
    }
}
