/*
 * Resets an AudioComponent's shared player whenever it reports a playback error.
 */
package com.wellavo.android.view.component;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener {

	final AudioComponent component;

	AudioErrorListener(AudioComponent component) {
		this.component = component;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		component.mediaPlayer.reset();
		// Returning false marks the error as unhandled, so the player still calls its completion
		// listener if one is set.
		return false;
	}

}
