/*
 * Displays a seconds counter that counts up or down as plain text, using a TimingState that is
 * either its own or shared through BookController. Running time is kept as a start timestamp in
 * the state, and updates are driven by message 1 on a TimerHandler, which start and resumeTimer
 * send and stop, hide and reset remove. freezeTimer and resumeTimer pause by storing the freeze
 * moment and later shifting the start time forward by the frozen span. The animation handling
 * matches the scroll text component, writing move offsets into data.x and data.y and firing
 * BookController behaviors at the end.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.TimerData;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.component.timing.TimingState;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

public class TimerComponent extends TextView implements Animation.AnimationListener, ComponentView {

	TimerData data;
	Handler handler = new TimerHandler(this);
	private int repeatCount = 0;
	private int repeatLimit = 0;
	public TimingState state;
	public AnimationSet animationSet = null;
	TimerDelayTask animationTask = null;
	private boolean hideOnEnd = false;
	private boolean clearOnEnd = false;
	
	private float offsetX;
	private float offsetY;

	public TimerComponent(Context context, ComponentData model) {
		super(context);

		data = (TimerData) model;

		// Shared timers take BookController's loadingHandler when counting down and flipHandler
		// otherwise, so several components can show one running state.
		if (data.sharedState) {
			bindState();
		} else {
			state = new TimingState();
		}

		// An endTime of -1 means nothing has been shown yet, so the display starts at the full
		// count-down time or at zero; otherwise the last stored value is shown again.
		if (state.endTime == -1) {
			if (data.countDown)
				setTimeText(data.getTotalSeconds() * 1000);
			else
				setTimeText(0);
		} else
			setTimeText(state.endTime);

		if (model.hidden) {
			this.setVisibility(View.INVISIBLE);
		}

		if (data.rotation != 0 && DeviceUtil.getSdkVersion() >= 11) {
			this.setRotation(data.rotation);
		}
		this.setGravity(Gravity.LEFT);

	}
	
	/**
	 * Takes milliseconds and shows whole seconds, e.g. 65432 gives "65", or "65:32" with
	 * showFraction (value % 100, padded to two digits); the value is also stored as state.endTime.
	 */
	void setTimeText(long value) {

		StringBuilder time = new StringBuilder(Long.toString(value / 1000));

		if (data.showFraction) {
			time.append(":").append(String.format("%02d", value % 100));
		}

		this.setText(time);
		state.endTime = value;
	}
	
	private void applyVisibilityAnimations(final ArrayList<ActionModel> actions) {

		for (final ActionModel action : actions) {
			final String type = action.animationType;

			if ("MOVE_LEFT".equals(type) || "MOVE_DOWN".equals(type) || "MOVE_RIGHT".equals(type)
					|| "MOVE_UP".equals(type) || "ANIMATION_FADEIN".equals(type) || "FLOATOUT_UP".equals(type)) {
				this.setVisibility(View.VISIBLE);
				
				if (type.equals("ANIMATION_FADEIN")) {
					if (this.getVisibility() != View.VISIBLE) {
						clearOnEnd = true;
					}
				}
				break;
			}
		}
	}

	private void bindState() {
		if (data.countDown) {
			state = BookController.getInstance().loadingHandler;
		} else {
			state = BookController.getInstance().flipHandler;
		}
	}

	@Override
	public ComponentData getData() {
		return this.data;
	}

	@Override
	public void setData(ComponentData data) {
		this.data = (TimerData) data;
	}

	@Override
	public void setListener(ComponentListener next) {
	}

	@Override
	public void loadImage(InputStream is) {

	}

	@Override
	public void load() {
		this.setGravity(Gravity.CENTER);
		this.setSingleLine(true);
		this.setPadding(0, 0, 0, 0);

		try {
			// Accepts either decimal "r;g;b", e.g. "255;0;0", or an 8-character hex form, e.g.
			// "0xFF8000" giving 255,128,0; other hex lengths stay black, and any parse failure
			// also falls back to black.
			String colorValue = URLDecoder.decode(data.color);
			int color = Color.BLACK;
			if (!StringUtil.isEmpty(colorValue)) {
				if (!colorValue.startsWith("0x")) {
					String[] colors = colorValue.split(";");
					color = Color.rgb(Integer.valueOf(colors[0]), Integer.valueOf(colors[1]),
							Integer.valueOf(colors[2]));
				} else if (colorValue.length() == 8) {
					int iR = Integer.parseInt(colorValue.substring(2, 4), 16);
					int iG = Integer.parseInt(colorValue.substring(4, 6), 16);
					int iB = Integer.parseInt(colorValue.substring(6, 8), 16);
					color = Color.rgb(iR, iG, iB);
				}
			}
			this.setTextColor(color);
		} catch (Exception e) {
			this.setTextColor(Color.BLACK);
		}
		// The size string is scaled by the font scale and halved, e.g. "24" with fontScale 1 gives
		// 12.
		this.setTextSize(Float.parseFloat(data.size) * ScreenMetrics.fontScale / 2);

		if (data.autoPlay) {
			start();
		}
		// Restarts a state that has a start time and none of the three flags set, which is how
		// start and resumeTimer leave it, so a shared timer already running keeps ticking in this
		// view.
		if (!state.started && !state.finished && !state.repeat) {
			if (state.startTime != -1) {
				start();
			}
		}
	}

	public void start() {

		// A state marked repeat is never restarted here; reset clears that flag.
		if (state.repeat) {
			return;
		}
		
		state.started = false;
        state.finished = false;
		state.paused = false;

		long now = System.currentTimeMillis();
		// The first start after a reset records the time and runs the data's actions named
		// BEHAVIRO_ON_AUDIO_VIDEO_PLAY.
		if (state.startTime == -1) {
			state.startTime = now;
			for(Behavior behavior : data.actions) {
				if (behavior.name.equals("BEHAVIRO_ON_AUDIO_VIDEO_PLAY")) {
					BookController.getInstance().executeFunction(behavior);
				}
			}
		}

		// shift the start time by the time spent frozen
		if (state.elapsedTime > 0) {
			state.startTime = state.startTime + now - state.elapsedTime;
			state.elapsedTime = 0;
		}
		handler.sendEmptyMessage(1);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void stop() {
		handler.removeMessages(1);
	}
	
	/**
	 * Does nothing after reset, which sets started, or while repeat is set.
	 */
	public void freezeTimer() {
		if (!state.started && !state.repeat) {
			state.paused = true;
			state.elapsedTime = System.currentTimeMillis();
		}
	}

	@Override
	public void playAnimation() {
		repeatCount = 0;
		if (data.animations == null) {
			return;
		}
		
		AnimationLoader animLoader = new AnimationLoader(data.animations);
		animationSet = animLoader.createAnimationSet(this.getLayoutParams().width, this.getLayoutParams().height,
				ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, data.x, data.y);
		setVisibility(View.VISIBLE);
		if (animationSet != null) {
			this.applyVisibilityAnimations(data.animations);
			
			offsetX = animLoader.offsetX;
			offsetY = animLoader.offsetY;
			
			repeatLimit = Integer.valueOf(data.animations.get(0).repeat);
			animationSet.getAnimations().get(animationSet.getAnimations().size() - 1).setAnimationListener(this);

			try {
				if (!animLoader.hasCatmullRomPath() && data.animations.get(0).animationType
						.equals("ANIMATION_ROTATEOUT")) {
					hideOnEnd = true;
				}
				if (Float.valueOf(data.animations.get(0).delay) > 0) {
					int delay = (int) (Float.valueOf(data.animations.get(0).delay)*1000);
					new TimerDelayTask(this,delay,100).start();
				} else {
					this.startAnimation(animationSet);
				}
				
			} catch (Exception e) {
				Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
			}

		}
	}

	@Override
	public void stopAnimation() {

	}

	@Override
	public void hide() {
		handler.removeMessages(1);
		this.setVisibility(View.INVISIBLE);
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public void setRotation(float rotateRadius) {
	}

	/**
	 * Setting started true and startTime -1 keeps load from auto-restarting and makes the next
	 * start run the play behaviors again.
	 */
	public void reset() {
		state.started = true;
        state.finished = false;
		state.repeat = false;
		state.startTime = -1;
		state.elapsedTime = 0;
		handler.removeMessages(1);
		if (data.countDown)
			setTimeText(data.getTotalSeconds() * 1000);
		else
			setTimeText(0);
	}

	/**
	 * Unlike start, this always shifts the start by the time since the freeze, even when
	 * elapsedTime is zero.
	 */
	public void resumeTimer() {

		state.started = false;
		state.paused = false;

		long now = System.currentTimeMillis();
		state.startTime = state.startTime + now - state.elapsedTime;
		state.elapsedTime = 0;
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Same end-of-animation logic as the scroll text component, but with no page-loader tick
		// before the end behaviors run.
		if(repeatLimit == 0) {
			animationTask = new TimerDelayTask(this, 0, 100);
			animationTask.start();
			return;
		} else if (repeatLimit == 1) {
			if(offsetX != 0 || offsetY != 0) {
				TranslateAnimation tran = new TranslateAnimation(0,0,0,0);
				this.setAnimation(tran);
				
				float right = this.getLayoutParams().width;
				float bottom = this.getLayoutParams().height;
				
				float left = data.x + offsetX;
				float top = data.y + offsetY;
				
				right = right + left;
				bottom = bottom + top;
				
				data.x = (int) left;
				data.y = (int) top;
				
				this.layout((int)left, (int)top, (int)right, (int)bottom);
			}
		} else if (repeatCount < repeatLimit) {
			repeatCount++;
			animationTask = new TimerDelayTask(this, 0, 100);
			animationTask.start();
			return;
		}
		
		if (hideOnEnd ) {
			this.setVisibility(View.GONE);
		}
		if (clearOnEnd ) {
			this.clearAnimation();
		}
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_ANIMATION_END");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
	}

}
