/*
 * Plays the book's video in a VideoView. load builds a VideoControlPopup as wide as the component
 * and controlBarHeight dp tall, and sets the listeners and the video path. Once the video is
 * prepared, the MediaPlayer and its duration are handed to the popup. Touches go to
 * VideoTouchListener, which is given this; the popup is shown by showController. play and resume
 * start playback, stop rewinds, and recycle dismisses the popup and stops playback.
 */
package com.wellavo.android.view.component;


import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.wellavo.android.AppConfig;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.VideoModel;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.moudle.VideoControlPopup;

/**
 * A video of the book on the page. Where its model enables the controller, a tap shows or hides
 * the control bar (VideoControlPopup) over the video's bottom edge.
 */
public class VideoComponent extends VideoView implements ComponentView {
	/** the control bar's height, dp */
	public static int controlBarHeight = 60;
	VideoModel videoData;
	/**
	 * Null until the video is prepared.
	 */
	MediaPlayer mediaPlayer;
	VideoControlPopup controllerPopup;
	boolean controllerShown = false;

	public VideoComponent(Context context, ComponentData data) {
		super(context);
		videoData = (VideoModel) data;
	}

	@Override
	public void load() {
		// The popup height is given in px, converted from dp.
		controllerPopup = new VideoControlPopup(getContext(), getLayoutParams().width,
				DeviceUtil.dpToPx(getContext(), controlBarHeight));
		controllerPopup.setPlayerControl(this);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The player is only available from this callback, so the popup has no player
				// until preparation ends.
				mediaPlayer = mp;
				controllerPopup.setMediaPlayer(mp);
				controllerPopup.setDuration(mp.getDuration());
			}
		});
		setOnErrorListener(new VideoErrorListener(this));
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				BookController.getInstance().runBehaviors(videoData, "BEHAVIOR_ON_AUDIO_VIDEO_END");
			}
		});
		setOnTouchListener(new VideoTouchListener(this));
		// In asset mode, the path given is that of the file prepareFile returns for the name.
		setVideoPath(AppConfig.useFileSystem ? BitmapLoader2.getInstance().resolvePath(videoData.fileName)
				: BitmapLoader2.getInstance().prepareFile(getContext(), videoData.fileName).getPath());
	}

	/** Shows the control bar over the video's bottom edge. */
	void showController() {
		// showAsDropDown places the popup below the view's bottom edge, so shifting it up by the
		// bar height puts it over that edge; for example, 60 dp at density 2 moves it up 120 px.
		controllerPopup.showAsDropDown(this, 0, -DeviceUtil.dpToPx(getContext(), controlBarHeight));
	}

	@Override
	public void play() {
		start();
	}

	@Override
	public void stop() {
		pause();
		// After the seek to 0, the next play starts from the beginning.
		seekTo(0);
	}

	@Override
	public void resume() {
		start();
	}

	@Override
	public void recycle() {
		// The popup is anchored to this view, so it is closed before playback stops.
		if (controllerPopup != null && controllerPopup.isShowing())
			controllerPopup.dismiss();
		stopPlayback();
	}

	@Override
	public ComponentData getData() {
		return videoData;
	}

	@Override
	public void setData(ComponentData data) {
		videoData = (VideoModel) data;
	}

	@Override
	public void hide() {
		// INVISIBLE keeps the video's place in the layout.
		setVisibility(View.INVISIBLE);
		BookController.getInstance().runBehaviors(videoData, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(videoData, "BEHAVIOR_ON_SHOW");
	}
}
