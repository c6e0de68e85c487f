/*
 * Shows an animated GIF child inside a view group and plays animations on it, repeating them as
 * the data's first animation asks. layout must run before playing, because it builds, loads and
 * sizes the child. Each play rebuilds the animation set from the current size and place, runs it
 * on the child, and runs the wipe animation on the group itself. Each end of the set either
 * restarts playback or reports completion through the callback and the end behaviours.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;

public class ImageWipeGifComponent extends ViewGroup implements
		Animation.AnimationListener, ComponentView, ComponentLifecycle, AnimationAwareComponent {

	 public ComponentData element = null;
	 public AnimationSet animationSet = null;
	 private Callback listener;
	 private ImageGifComponent gifView = null;
	 private AnimationLoader animationFactory = null;
	 private Animation animation = null;
	 private boolean paused = false;
	 /**
	  * Ends of the set counted since the last reported completion.
	  */
	 private int playedCount = 0;

	public ImageWipeGifComponent(Context context, ComponentData element)
	{
		super(context);
		setData(element);

	}

	public ImageWipeGifComponent(Context context) {
		super(context);

	}

	@Override
	public ComponentData getData() {
		return element;
	}

	public void setAnimationSet(AnimationSet animationSet) {
		this.animationSet = animationSet;
	}

	@Override
	public void setData(ComponentData element) {
		this.element = element;
	}

	@Override
	public void setListener(ComponentListener compListener) {
	}

	@Override
	public void setCallback(Callback listener) {
		this.listener = listener;
	}

	@Override
	public void loadImage(InputStream stream) {
	}

	@Override
	public void load() {
		
	}
	public AnimationSet getAnimationSet() {
		return animationSet;

	}
	/**
	 * The child gets this component's layout size. onLayout is called directly with the page
	 * bounds, but it uses only their width and height, so the child sits at 0,0 with that size.
	 */
	@Override
	public void layout() {
		gifView = new ImageGifComponent(getContext(),element);
		LayoutParams params = new LayoutParams(getLayoutParams().width,getLayoutParams().height);
		gifView.setBackgroundColor(Color.BLUE);
		addView(gifView,params);
		gifView.load();
		gifView.onPrepared();
		int l = element.x;
		int t = element.y;
		int r = element.x + getLayoutParams().width;
		int b = element.y + getLayoutParams().height;
		onLayout(true, l, t, r, b);
	}

	@Override
	public void onAnimationFinished() {

	}

	/**
	 * The loader and the set are built anew on each call from the measured size and the current
	 * left and top, so a restart after an end uses the view's present place. A call made while
	 * paused only clears the flag.
	 */
	@Override
	public void playAnimation() {
		if(element.animations==null||paused) {
			paused = false;
	         return;
		}
		paused = false;
		setVisibility(View.VISIBLE);

		 animationFactory = new AnimationLoader(element.animations);
		animationSet = animationFactory.createAnimationSet(
				getWidth(), getHeight(), ScreenMetrics.screenWidth,ScreenMetrics.screenHeight, getLeft() ,getTop());
		setVisibility(View.VISIBLE);
		for(Animation anim :animationSet.getAnimations())
		{
			anim.setAnimationListener(new WipeGifAnimationListener(this));
		}
		animationSet.setAnimationListener(this);
		animation = animationFactory.getWipeAnimation();
		try {
			gifView.startAnimation(animationSet);
			startAnimation(animation);
		} catch (Exception e) {
			Log.e("ImageWipeComponent playAimation", "error", e);
		}
	}

	@Override
	public void stopAnimation() {
		if (animationSet != null) {
			animationSet.reset();
			clearAnimation();
			invalidate();
		}
	}

	@Override
	public void hide() {
		clearAnimation();
		setVisibility(View.GONE);
		BookController.getInstance()
		.runBehaviors(element, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance()
		.runBehaviors(element, "BEHAVIOR_ON_SHOW");

	}

	/**
	 * The child releases its bitmap; if layout never ran there is no child and nothing happens.
	 */
	@Override
	public void recycle()
	{
		if(gifView!=null)
		gifView.releaseBitmap();
	}
	@Override
	public void detach() {

	}

	@Override
	public void setRotation(float rotation) {

	}

	/**
	 * Completion ticks the callback from setCallback, which must be set before the set first ends.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		playedCount++;
		// Repeat settings are read from the first animation only; a non-numeric repeat throws
		// NumberFormatException here.
		ActionModel model = element.animations.get(0);

		int c = Integer.valueOf(model.repeat);

		// A repeat of 0 is endless: each end starts playback again and completion is never
		// reported.
		if (c == 0) {
			playAnimation();
		} else {
			// With c of 3, completion is reported after the second end. With c of 1, completion is
			// reported on the first end. With c above 1 and playedCount not yet at c - 1, playback
			// restarts and completion waits; once reported, the count starts again for the next play.
			if (c > 1) {
				c--;
				if (playedCount == c) {
					playedCount = 0;
					this.listener.tick();
					BookController.getInstance().runBehaviors(element, "BEHAVIOR_ON_ANIMATION_END");
					return;
				}
				playAnimation();
				return;
			}
			this.listener.tick();
			BookController.getInstance().runBehaviors(element, "BEHAVIOR_ON_ANIMATION_END");
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		BookController.getInstance()
		.runBehaviors(element, "BEHAVIOR_ON_ANIMATION_PLAY");
	}

	  /**
	   * The child fills the group from its origin.
	   */
	  @Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
		        if (gifView != null) {
		        	gifView.layout(0, 0, r - l, b - t);
		        }
		    }

	/**
	 * Read by the next playAnimation, which then skips one play.
	 */
	@Override
	public void pause() {
		paused = true;
		
	}

	@Override
	public void resume() {
		
	}

}
