/*
 * Resets a VideoComponent's shared player after it reports a playback error.
 */
package com.wellavo.android.view.component;

import android.media.MediaPlayer;

// 无法识别的视频文件处理方法
class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final VideoComponent component;

	VideoErrorListener(VideoComponent component) {
		this.component = component;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		component.mediaPlayer.reset();
		// Returning false leaves the error unhandled, so the player's completion listener is still
		// called if one is set.
		return false;
	}

}
