/*
 * Shows a movie as its frames in ComponentData.framePaths. onPrepared starts a thread running
 * GifFrameLoader (which is given this) and posts nextFrame on the view's thread. nextFrame takes a
 * frame from frameQueue, if there is one, and posts itself again every FRAME_TIME ms while running
 * is set. pause only stops the posting; stop also clears the queue, and recycle also recycles the
 * bitmap shown. Separately, playAnimation runs the view animations built from
 * ComponentData.animations. When an animation ends, the end behaviors run and the page's callback
 * is ticked.
 */
package com.wellavo.android.view.component;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.Callback;

/**
 * A GIF or SWF movie as its frames (ComponentData.framePaths): GifFrameLoader decodes them in the
 * background, one after the other and round again, and the view shows one each FRAME_TIME ms.
 */
public class ImageGifComponent extends ImageView implements ComponentView, AnimationAwareComponent, Animation.AnimationListener {
	static final int FRAME_TIME = 100;
	ComponentData componentData;
	AnimationSet animationSet;
	/**
	 * Volatile, so a change made on the view's thread is seen by other threads.
	 */
	volatile boolean running = false;
	int frameIndex = 0;
	int frameWidth;
	int frameHeight;
	/**
	 * Holds at most two decoded frames waiting to be shown.
	 */
	final BlockingQueue<Bitmap> frameQueue = new ArrayBlockingQueue<Bitmap>(2);
	private Bitmap shown;
	private Callback callback;
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// poll does not wait; when the queue is empty, the current frame stays and the next
			// tick tries again.
			Bitmap frame = frameQueue.poll();
			if (frame != null) {
				setImageBitmap(frame);
				// The previous frame is recycled only after the new one is set, so the view never
				// draws a recycled bitmap.
				if (shown != null)
					shown.recycle();
				shown = frame;
			}
			if (running)
				postDelayed(this, FRAME_TIME);
		}
	};

	public ImageGifComponent(Context context, ComponentData componentData) {
		super(context);
		this.componentData = componentData;
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	public void load() {
		// Frame size comes from the layout params, so they must be set before load.
		frameWidth = getLayoutParams().width;
		frameHeight = getLayoutParams().height;
		if (componentData.hidden)
			setVisibility(View.GONE);
	}

	/** Starts the frames. */
	public void onPrepared() {
		// Without this guard, a second call would start a second loader thread and a second chain
		// of nextFrame posts.
		if (running || componentData.getFramePaths().isEmpty())
			return;
		running = true;
		new Thread(new GifFrameLoader(this)).start();
		post(nextFrame);
	}

	/** Stops the frames and drops the decoded ones. */
	public void releaseBitmap() {
		running = false;
		removeCallbacks(nextFrame);
		// Waiting frames are dropped, but the bitmap shown stays on screen until recycle.
		frameQueue.clear();
	}

	@Override
	public void play() {
		onPrepared();
	}

	@Override
	public void stop() {
		releaseBitmap();
	}

	@Override
	public void recycle() {
		releaseBitmap();
		// The view's reference is cleared before the bitmap is recycled.
		setImageBitmap(null);
		if (shown != null) {
			shown.recycle();
			shown = null;
		}
	}

	@Override
	public void playAnimation() {
		AnimationLoader loader = new AnimationLoader(componentData.animations);
		animationSet = loader.createAnimationSet(getLayoutParams().width, getLayoutParams().height,
				ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, componentData.x, componentData.y);
		// With no animations, this returns without ticking the callback.
		if (animationSet == null || animationSet.getAnimations().size() == 0)
			return;
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(this);
		// Only the first animation's delay is used, read in seconds; for example, "0.5" gives 500
		// ms, which goes to ImageGifTimer. A delay of 0 or less starts the set at once.
		int delay = (int) (Float.parseFloat(componentData.animations.get(0).delay) * 1000);
		if (delay > 0)
			new ImageGifTimer(this, delay, 100).start();
		else
			startAnimation(animationSet);
	}

	@Override
	public void stopAnimation() {
		clearAnimation();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_ANIMATION_PLAY");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_ANIMATION_END");
		onAnimationFinished();
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationFinished() {
		// With no callback set, the end of an animation is not reported.
		if (callback != null)
			callback.tick();
	}

	@Override
	public ComponentData getData() {
		return componentData;
	}

	@Override
	public void setData(ComponentData data) {
		componentData = data;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_SHOW");
	}

	@Override
	public void pause() {
		// The queue is kept. resume goes through onPrepared, which starts a new GifFrameLoader
		// thread.
		running = false;
		removeCallbacks(nextFrame);
	}

	@Override
	public void resume() {
		onPrepared();
	}
}
