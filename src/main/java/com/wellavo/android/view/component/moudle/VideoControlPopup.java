/*
 * Pops up a video control bar with a play/pause button, elapsed time, a 0–100 seek bar and
 * remaining time. Playback goes through the MediaPlayerControl from setPlayerControl, and the
 * MediaPlayer from setMediaPlayer is used for the first start and for seeking before a resume.
 * While the video plays and the popup is showing, a handler loop calls updateProgress to refresh
 * the bar and labels. Helper listeners handle drags, clicks and dismissal through the
 * package-visible fields duration, dragging, showing and playerControl.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wellavo.android.R;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.view.component.VideoComponent;

import java.util.Formatter;
import java.util.Locale;

public class VideoControlPopup extends PopupWindow {
	/**
	 * 更新进度
	 */
	private static final int MSG_UPDATE_PROGRESS = 2;

	/**
	 * Used directly only for seeking and for the first start after setMediaPlayer; later play and
	 * pause go through playerControl.
	 */
	private MediaPlayer mediaPlayer;
	TextView currentTimeView;
	TextView totalTimeView;
	private ImageButton playButton;
	//上下文对象
	private Context context;
	private LinearLayout controlBar;
	//播放进度条
	private SeekBar progressBar;
	//显示内容的宽高
	private int viewWidth = 0;
	private int viewHeight = 0;

	/**
	 * Length in milliseconds, set by setDuration; every conversion between bar percentage and time
	 * scales against it.
	 */
	long duration = 0;
	/**
	 * While true, updateProgress returns 0 without touching the views, and the progress handler
	 * stops queuing updates.
	 */
	boolean dragging;
	/**
	 * Set by showAsDropDown and cleared by the dismiss listener; the progress loop only continues
	 * while it is true.
	 */
	boolean showing;
	/**
	 * formatter writes into this buffer, and formatTime empties it before each call so each result
	 * stands alone.
	 */
	StringBuilder formatBuilder;
	Formatter formatter;

	MediaController.MediaPlayerControl playerControl;

	/**
	 * True from setMediaPlayer until the next togglePlayPause, which then starts mediaPlayer
	 * itself instead of playerControl.
	 */
	private boolean prepared = false;

	public VideoControlPopup(Context context) {
		this(context,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public VideoControlPopup(Context context, int width, int height) {
		super(context);
		this.context = context;

		// seekListener and clickListener are field initializers, which run after super(context)
		// and before this line, so both are non-null here. This call also creates formatBuilder
		// and formatter, which formatTime needs.
		setContentView(createControlView());

		//设置宽高
		setWidth(width);
		setHeight(height);

		viewWidth = width;
		viewHeight = height;

		//设置背景
		this.setBackgroundDrawable(null);
	}
	/**
	 * Splits milliseconds into parts: 3725000 gives 1:02:05, while 125000 gives 02:05 because the
	 * hour part is left out when it is zero.
	 */
	final String formatTime(long timeMs) {
		long totalSeconds = timeMs / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		// Without this reset, the formatter would append to the previous result.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
				: formatter.format("%02d:%02d", minutes, seconds).toString();
	}
	private SeekBar.OnSeekBarChangeListener seekListener = new VideoSeekBarListener(this);

	/**
	 * Built by the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the popup.
	 */
	Handler progressHandler = new VideoProgressHandler(this);

	private View createControlView() {
		LinearLayout layout = new LinearLayout(context);
		controlBar = new LinearLayout(context);
		controlBar.setBackgroundResource(R.drawable.media_control_bg);
		controlBar.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		int margin = DeviceUtil.dpToPx(context, 20);
		containerParams.setMargins(0, margin, 0, margin);
		int padding = DeviceUtil.dpToPx(context, 20);
		controlBar.setPadding(padding, 0, padding, 0);

		controlBar.setLayoutParams(containerParams);
		controlBar.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		//播放暂停
		playButton = new ImageButton(context);
		// The button is square, half the control bar height on each side, converted from dp.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(context, VideoComponent.controlBarHeight / 2), DeviceUtil.dpToPx(context, VideoComponent.controlBarHeight / 2));
		playButton.setScaleType(ImageView.ScaleType.FIT_XY);
		playButton.setBackgroundResource(R.drawable.audio_play);
		controlBar.addView(playButton, buttonParams);

		currentTimeView = new TextView(context);
		currentTimeView.setTextColor(0xFFFFFFFF);
		// The size is in raw pixels, so it is not scaled by screen density.
		currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		currentTimeView.setText("     ");
		controlBar.addView(currentTimeView, childParams);

		progressBar = new SeekBar(context);
		// The bar works in percent; a time is converted as duration * progress / 100.
		progressBar.setMax(100);
		progressBar.setMinimumHeight(DeviceUtil.dpToPx(context, VideoComponent.controlBarHeight / 3));
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		controlBar.addView(progressBar, progressBarParams);

		totalTimeView = new TextView(context);
		totalTimeView.setTextColor(0xFFFFFFFF);

		totalTimeView.setText("     ");
		totalTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		controlBar.addView(totalTimeView, childParams);
		controlBar.setLayoutParams(containerParams);
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());

		progressBar.setOnSeekBarChangeListener(seekListener);
		playButton.setOnClickListener(clickListener);

		setOnDismissListener(new VideoDismissListener(this));

		layout.addView(controlBar);
		layout.setBackgroundColor(Color.TRANSPARENT);
		return layout;
	}

	/**
	 * Returns the position in ms, or 0 when there is no playerControl or a drag is under way.
	 * Example: duration 200000 and position 50000 set the bar to 25 and the labels to 00:50 and
	 * -02:30.
	 */
	final int updateProgress() {
		int p = 0;
		if (playerControl == null || dragging) {
			return p;
		}
		int ms = playerControl.getCurrentPosition();
		long totalMs = duration - ms;
		if (progressBar != null && duration > 0) {
			// Multiplying by 100 in long before dividing keeps precision, and the duration check
			// rules out division by zero.
			long pos = 100L * ms / duration;
			progressBar.setProgress((int) pos);
		}
		if (currentTimeView != null) {
			currentTimeView.setText(formatTime(ms));
		}
		if (totalTimeView != null) {
			totalTimeView.setText("-" + formatTime(totalMs));
		}
		return ms;
	}

	public void updatePlayButton() {
		// playerControl must be set before this is called, since it is read with no null check.
		if (controlBar == null || playButton == null) return;
		if (playerControl.isPlaying()) {
			// Playing starts the progress loop; not playing removes any queued update so the loop
			// stops.
			progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			playButton.setBackgroundResource(R.drawable.audio_stop);
		} else {
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
			playButton.setBackgroundResource(R.drawable.audio_play);
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
		if (currentTimeView != null) {
			// Resets the labels to zero elapsed and the full length remaining.
			currentTimeView.setText(formatTime(0));
		}
		if (totalTimeView != null) {
			totalTimeView.setText("-" + formatTime(this.duration));
		}
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		// Marks the player as fresh, so the next toggle seeks and starts it directly.
		prepared = true;
		playButton.setBackgroundResource(R.drawable.audio_play);
	}

	public void setPlayerControl(MediaController.MediaPlayerControl playerControl) {
		this.playerControl = playerControl;
	}

	private View.OnClickListener clickListener = new VideoPlayPauseListener(this);

	/**
	 * There are three paths. The first press after setMediaPlayer seeks mediaPlayer to the bar
	 * position and starts it. Later presses pause while playing, or otherwise seek (if mediaPlayer
	 * is set) and resume through playerControl. Example: duration 60000 and progress 50 seek to
	 * 30000.
	 */
	public void togglePlayPause() {
		if (prepared) {
			long time = (duration * progressBar.getProgress()) / 100;
			long remaining = duration - time;
			// A bar at 0 or at full length seeks to 0, so a finished video plays again from the
			// start.
			if (time != 0 && remaining != 0) {
				mediaPlayer.seekTo((int) time);
			} else {
				mediaPlayer.seekTo(0);
			}
			this.mediaPlayer.start();
			prepared = false;
		} else if (playerControl.isPlaying()) {
			playerControl.pause();
		} else {
			long time = (duration * progressBar.getProgress()) / 100;
			long remaining = duration - time;
			if (time != 0 && remaining != 0) {
				if (mediaPlayer != null) {
					mediaPlayer.seekTo((int) time);
				}
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.seekTo(0);
				}
			}
			playerControl.start();
		}
		// Matches the icon and the progress loop to the new playing state.
		updatePlayButton();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		updatePlayButton();
		// playerControl must be set before the popup is shown.
		if (playerControl.isPlaying()) {
			updateProgress();
		}
		// showing is set before the first message is sent, so the handler's check lets the loop
		// keep going.
		showing = true;
		if (playerControl.isPlaying()) {
			progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		}
	}
}
