/*
 * Plays one audio file of the book through a MediaPlayer. Unless data.background is set, load also
 * builds a play/pause button and a seek bar; background components keep both null. openPlayer
 * prepares the player synchronously, from a file path when AppConfig.useFileSystem is set and from
 * an asset descriptor otherwise. setPlaying keeps the button image and the progress messages in
 * step with the playing state. recycle releases the player and sets it to null, so a later play
 * opens a new one. At the end of the track the controls reset and the end behaviors run.
 */
package com.wellavo.android.view.component;


import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.wellavo.android.AppConfig;
import com.wellavo.android.R;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * An mp3 of the book: a play/stop button and a seek bar (percent of the track), or, for the
 * book's background music (ComponentData.background), the player alone.
 */
public class AudioComponent extends LinearLayout implements ComponentView {
	ComponentData data;
	MediaPlayer mediaPlayer;
	/**
	 * Track length in ms, set only after a successful prepare; while it is 0, updateProgress
	 * leaves the seek bar alone.
	 */
	long duration;
	AudioProgressHandler progressHandler = new AudioProgressHandler(this);
	private ImageButton button;
	private SeekBar seekBar;

	public AudioComponent(Context context, ComponentData data) {
		super(context);
		this.data = data;
	}

	@Override
	public void load() {
		// The null checks in setPlaying and updateProgress depend on a background component never
		// getting a button or a seek bar.
		if (!data.background) {
			setBackgroundResource(R.drawable.media_control_bg);
			button = new ImageButton(getContext());
			button.setBackgroundResource(R.drawable.audio_play);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap pauses a playing track; otherwise play starts it, opening a new player
					// first if recycle has dropped the old one.
					if (mediaPlayer != null && mediaPlayer.isPlaying())
						pause();
					else
						play();
				}
			});
			// The button is square, with each side equal to the component's layout height, so
			// layout params must be set before load.
			addView(button, new LinearLayout.LayoutParams(getLayoutParams().height, getLayoutParams().height));
			seekBar = new SeekBar(getContext());
			// With a maximum of 100, seek bar progress is a percentage of the track.
			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
			// Width 0 with weight 1 gives the bar all the width the button leaves; height -1 is
			// MATCH_PARENT.
			addView(seekBar, new LinearLayout.LayoutParams(0, -1, 1));
		}
		openPlayer();
	}

	/** A player of the component's file, prepared: at load, and again once recycle dropped it. */
	private void openPlayer() {
		// Each call makes a new player, and the field is overwritten, so callers open one only
		// when there is none (load, or play after recycle).
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				setPlaying(false);
				BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_AUDIO_VIDEO_END");
			}
		});
		try {
			if (AppConfig.useFileSystem) {
				mediaPlayer.setDataSource(BitmapLoader2.getInstance().resolvePath(data.fileName));
			} else {
				AssetFileDescriptor fd = BitmapLoader2.getInstance().openAssetFd(getContext(), data.fileName);
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			}
			// prepare blocks until the file is ready; any failure is only logged, leaving duration
			// at its previous value.
			mediaPlayer.prepare();
			duration = mediaPlayer.getDuration();
		} catch (Exception e) {
			Log.e("AudioComponent", "cannot open " + data.fileName, e);
		}
	}

	/** Moves the seek bar to the playing position; gives that position in ms. */
	int updateProgress() {
		if (mediaPlayer == null)
			return 0;
		int pos = mediaPlayer.getCurrentPosition();
		if (seekBar != null && duration > 0)
			seekBar.setProgress((int) (pos * 100L / duration));
		return pos;
	}

	private void setPlaying(boolean playing) {
		if (button != null)
			button.setBackgroundResource(playing ? R.drawable.audio_stop : R.drawable.audio_play);
		// Message 1 runs while playing and is removed on pause, stop, completion and recycle.
		if (playing)
			progressHandler.sendEmptyMessage(1);
		else
			progressHandler.removeMessages(1);
	}

	@Override
	public void play() {
		try {
			if (mediaPlayer == null)
				openPlayer();
			// Exceptions from opening or starting are caught and logged, so the button state
			// changes only after a successful start.
			mediaPlayer.start();
			setPlaying(true);
		} catch (Exception e) {
			Log.e("AudioComponent", "cannot play " + data.fileName, e);
		}
	}

	@Override
	public void pause() {
		// The player is paused only if it is playing, but the button and progress messages are
		// reset in every case.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
		setPlaying(false);
	}

	@Override
	public void resume() {
		// The player is kept across a pause, so play continues from where it stopped.
		play();
	}

	/** Stops and goes back to the start of the track. */
	@Override
	public void stop() {
		pause();
		if (mediaPlayer != null)
			mediaPlayer.seekTo(0);
		// After the seek to 0, this moves the seek bar back to 0 (when the duration is known).
		updateProgress();
	}

	@Override
	public void recycle() {
		setPlaying(false);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Setting the field to null makes updateProgress return 0 and makes the next play open
			// a new player.
			mediaPlayer = null;
		}
	}

	@Override
	public ComponentData getData() {
		return data;
	}

	@Override
	public void setData(ComponentData data) {
		this.data = data;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_SHOW");
	}
}
