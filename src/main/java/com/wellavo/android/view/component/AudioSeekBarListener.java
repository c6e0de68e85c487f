/*
 * Keeps an AudioComponent's player and seek bar in step. A drag by the user seeks proportionally,
 * and AudioProgressHandler's refresh loop is halted during the touch and restarted after it.
 */
package com.wellavo.android.view.component;

import android.widget.SeekBar;

/**
* 音频播放 进度条拖动时间监听
*/
class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final AudioComponent component;

	AudioSeekBarListener(AudioComponent component) {
		this.component = component;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			component.duration = component.mediaPlayer.getDuration();
			// Progress is read as a percentage of the duration, multiplied before dividing: a
			// 200000 duration at progress 25 seeks to 50000.
			long newposition = (component.duration * progress) / 100L;
			component.mediaPlayer.seekTo((int) newposition);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Drops pending refreshes so they cannot move the thumb while the user holds it.
		component.progressHandler.removeMessages(1);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		component.updateProgress();
		// Refreshes once at once, then restarts the periodic loop that AudioProgressHandler keeps
		// alive.
		component.progressHandler.sendEmptyMessage(1);
	}

}
