/*
 * Refreshes an AudioComponent's progress display on each message. It then reschedules itself only
 * while the player is playing, so the loop stops once playback ends.
 */
package com.wellavo.android.view.component;

import android.os.Handler;
import android.os.Message;

class AudioProgressHandler extends Handler {

	final AudioComponent component;

	AudioProgressHandler(AudioComponent component) {
		this.component = component;
	}

	@Override
	public void handleMessage(Message msg) {
		int pos = component.updateProgress();
		// 音频播放完成后无需再发送消息
		if(component.mediaPlayer != null && component.mediaPlayer.isPlaying()) {
			msg = obtainMessage(1);
			// The delay lands the next update on the next multiple of 100 of the returned
			// position: a position of 1230 gives a delay of 70.
			sendMessageDelayed(msg, 100 - (pos % 100));
		}
	}

}
