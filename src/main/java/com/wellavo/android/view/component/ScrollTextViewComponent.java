/*
 * Shows a block of text in a vertical scroll container that can also play the entrance, exit and
 * move animations listed in its ComponentData. load builds the inner TextViewComponent from the
 * model and starts a ScrollThread, so layout params must already be set when it runs.
 * playAnimation builds an AnimationSet through AnimationLoader and listens to its last animation.
 * onAnimationEnd then either schedules a repeat, writes the move offset back into model.x and
 * model.y, or runs the end steps. Show, hide, animation start and animation end each fire the
 * matching BookController behaviors for this model.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.TouchDispatcher;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.component.textview.TextViewComponent;

import java.io.InputStream;
import java.util.ArrayList;

public class ScrollTextViewComponent extends ScrollView implements Animation.AnimationListener, ComponentView, AnimationAwareComponent {

	public ComponentData model = null;
	public AnimationSet animationSet = null;
	
	
	boolean attached = false;
	private boolean animating = false;
	
	
	/**
	 * Move distance reported by AnimationLoader, applied to the model position when a single-play
	 * animation ends.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * Guards the page-loader tick in onAnimationEnd so it happens at most once for this instance.
	 */
	private boolean loaded = false;
	

	TextViewComponent textView = null;
	Handler handler = new ScrollHandler(this);
	Thread scrollThread = null;
	/**
	 * Receives tick when an animation finishes; setCallback must be called first, or
	 * onAnimationFinished throws on null.
	 */
	private Callback pageLoader;

	public ScrollTextViewComponent(Context context) {
		super(context);
	}

	public ScrollTextViewComponent(Context context, ComponentData model) {
		super(context);
		this.model = model;
		setFadingEdgeLength(0);
		setVerticalFadingEdgeEnabled(false);
	}

	private void applyVisibilityAnimations(final ArrayList<ActionModel> actions) {

		for (final ActionModel action : actions) {
			final String type = action.animationType;

			if ("MOVE_LEFT".equals(type) || 
				"MOVE_DOWN".equals(type) || 
		        "MOVE_RIGHT".equals(type) || 
		        "MOVE_UP".equals(type) || 
		        "ANIMATION_FADEIN".equals(type) || 
		        "FLOATOUT_UP".equals(type)) {
				
				setVisibility(View.VISIBLE);
				
				if (type.equals("ANIMATION_FADEIN")) {
					if (this.getVisibility() != View.VISIBLE) {
						clearOnEnd = true;
					}
				}
				break;
			}
		}
	}

	/**
	 * Moves the content down by one pixel; ScrollView clamps scrolling to the content range, so at
	 * the bottom the call has no visible effect.
	 */
	final void nudgeScroll() {
		this.scrollBy(0, 1);
	}

	void startScrollThread() {
		scrollThread = new ScrollThread(this);
		scrollThread.start();
	}

	@Override
	public ComponentData getData() {
		return this.model;
	}

	@Override
	public void setData(ComponentData model) {
		this.model = model;
	}

	@Override
	public void setListener(ComponentListener next) {
	}

	@Override
	public void loadImage(InputStream is) {

	}

	/**
	 * Replaces the text, returns to the top, then re-runs onLayout with the model position and
	 * layout-param size so the inner view is resized for the new content height.
	 */
	public void setContent(String content) {
		textView.setContent(content);
		this.scrollTo(0, 0);
		onLayout(true, getData().x, getData().y, getData().x+ this.getLayoutParams().width, 
				getData().y + (this.getLayoutParams().height));
	}

	/**
	 * Reads width and height from the layout params, so these must be set before load or the call
	 * fails.
	 */
	@Override
	public void load() {
		this.setScrollContainer(true);
		this.setFocusable(true);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		
		textView = new TextViewComponent(this.getContext(), model);
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(this.getLayoutParams().width, this.getLayoutParams().height);
		textView.setLayoutParams(textParams);
		
		textView.applyStyle();
		this.addView(textView);
		startScrollThread();
	}

	/** The text scrolls while the view is on the screen. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		super.onDetachedFromWindow();
	}

	/** Ends the scrolling thread. */
	@Override
	public void recycle() {
		if (scrollThread != null)
			scrollThread.interrupt();
	}

	@Override
	public void setCallback(Callback callback) {
		pageLoader = callback;
	}

	@Override
	public void onAnimationFinished() {
		pageLoader.tick();
	}

	@Override
	public void refresh() {
		this.invalidate();
	}

	@Override
	public void stop() {
	}

	@Override
	public void stopAnimation() {
	}
	
	/**
	 * repeatCount counts restarts already scheduled; repeatLimit comes from the first action's
	 * repeat field in playAnimation.
	 */
	private int repeatCount = 0;
	private int repeatLimit = 0;
	@Override
	public void playAnimation() {
		repeatCount = 0;
		// The animating flag is reset to false on both paths.
		if (model.animations == null || animating ) {
			animating = false;
			return;
		}
		
		animating = false;
		
		AnimationLoader animLoader = new AnimationLoader(model.animations);
		animationSet = animLoader.createAnimationSet(this.getLayoutParams().width, this.getLayoutParams().height,
				ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, model.x, model.y);
		setVisibility(View.VISIBLE);
		if (animationSet != null) {
			this.applyVisibilityAnimations(model.animations);
			
			offsetX = animLoader.offsetX;
			offsetY = animLoader.offsetY;
			
			// Parsed before the try block, so a non-numeric repeat value throws out of
			// playAnimation.
			repeatLimit = Integer.valueOf(model.animations.get(0).repeat);
			
			// Only the last animation in the set reports to this listener, so onAnimationEnd runs
			// once per play of the set.
			animationSet.getAnimations().get(animationSet.getAnimations().size() - 1).setAnimationListener(this);

			try {
				if (!animLoader.hasCatmullRomPath() && model.animations.get(0).animationType
						.equals("ANIMATION_ROTATEOUT")) {
					hideOnEnd = true;
				}
				// The delay is in seconds, e.g. "0.5" gives 500 ms, and a delayed start goes
				// through ScrollDelayTask instead of startAnimation.
				if (Float.valueOf(model.animations.get(0).delay) > 0) {
					int delay = (int) (Float.valueOf(model.animations.get(0).delay)*1000);
					new ScrollDelayTask(this,delay,100).start();
				} else {
					this.startAnimation(animationSet);
				}
				
			} catch (Exception e) {
				Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
			}

		}
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Places the single child by hand at the view's own origin, width r-l and height the
		// larger of content height and b-t; e.g. a 300 px view with 800 px of text lays the text
		// out 800 tall, leaving 500 px to scroll.
		if (textView != null) {
			int dimXEnd = 0;
			int dimYEnd = 0;
			int dimXStart = 0;
			int dimYStart = 0;
			
			// let the text grow past the visible height so it can scroll
			int textHeight = textView.getContentHeight();
			if (textHeight > (b - t)) {
				textView.layout(dimXStart, dimYStart, dimXStart + (r - l), dimYStart + textHeight);
			} else {
				textView.layout(dimXStart, dimYStart, dimXEnd + (r - l), dimYEnd + (b - t));
			}
		} 
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is reported to TouchDispatcher before the ScrollView handles it, and an
		// IllegalArgumentException from ScrollView handling is swallowed with false.
		TouchDispatcher.getInstance().handleTouch(event);
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	public void setRotation(float rotateRadius) {

	}

	@Override
	public void hide() {
		clearAnimation();
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(this.model, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(this.model, "BEHAVIOR_ON_SHOW");
		
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	ScrollDelayTask animationTask = null;
	private boolean hideOnEnd = false;
	private boolean clearOnEnd = false;
	@Override
	public void onAnimationEnd(Animation animation) {
		// Limit 0 schedules a ScrollDelayTask on every end, the same path a delayed playAnimation
		// takes, and skips the end steps.
		if(repeatLimit == 0) {
			animationTask = new ScrollDelayTask(this, 0, 100);
			animationTask.start();
			return;
		} else if (repeatLimit == 1) {
			// Limit 1 commits the move: e.g. model.x 100, offsetX 50, width 200 gives left 150 and
			// right 350, and the model keeps x 150 for later plays.
			if(offsetX != 0 || offsetY != 0) {
				TranslateAnimation tran = new TranslateAnimation(0,0,0,0);
				this.setAnimation(tran);
				
				float right = this.getLayoutParams().width;
				float bottom = this.getLayoutParams().height;
				
				float left = model.x + offsetX;
				float top = model.y + offsetY;
				
				right = right + left;
				bottom = bottom + top;
				
				model.x = (int) left;
				model.y = (int) top;
				
				this.layout((int)left, (int)top, (int)right, (int)bottom);
			}
		} else if (repeatCount < repeatLimit) {
			repeatCount++;
			animationTask = new ScrollDelayTask(this, 0, 100);
			animationTask.start();
			return;
		}
		
		if (hideOnEnd ) {
			this.setVisibility(View.GONE);
		}
		if (getData().notifyOnEnd) {
			try {
				if (!loaded) {
					// Failures here, including a missing callback, are printed and do not stop the
					// behaviors below.
					pageLoader.tick();
					loaded = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (clearOnEnd ) {
			this.clearAnimation();
		}
		BookController.getInstance().runBehaviors(this.model, "BEHAVIOR_ON_ANIMATION_END");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		BookController.getInstance().runBehaviors(this.model, "BEHAVIOR_ON_ANIMATION_PLAY");
		
	}
}
