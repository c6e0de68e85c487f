/*
 * Shows one image inside a horizontal scroll view, so a strip wider than the view can scroll
 * sideways, and plays the model's animation list on it. load records the model's start position,
 * decodes the bitmap scaled to the screen, and sets visibility from the hidden flag. playAnimation
 * builds an AnimationSet and starts it at once, or through a HorizontalImageTimer after the first
 * action's delay. onAnimationEnd then replays it, moves the view to its translated end position,
 * or finishes by ticking the callback and running the end behaviours. hide, recycle and
 * stopAnimation free the bitmap, and playAnimation reloads it when it is null.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.behavior.TouchDispatcher;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.host.GestureHolder;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 图片组件，提供图片显示功能
 */
public class HorizontalImageComponent extends HorizontalScrollView implements Animation.AnimationListener,
		ComponentView, ComponentLifecycle, AnimationAwareComponent {

	/** 图片组件数据模型 */
	public ComponentData model = null;
	/**
	 * Built by playAnimation. Its last animation reports to this listener, and stopAnimation
	 * cancels the set.
	 */
	public AnimationSet animationSet = null;

	// 组件背景图片Bitmap
	Bitmap bitmap = null;
	ImageView imageView = null;

	// 播放结束时的回调
	private Callback listener;
	private boolean paused = false;
	private boolean behaviorFired = false;

	int contentWidth = 0;
	int contentHeight = 0;
	/**
	 * Model position captured by load. runBehavior puts a draggable model back to it.
	 */
	int initialX = 0;
	int initialY = 0;

	float scaleX = 0f;
	float scaleY = 0f;
	/**
	 * Raw screen coordinates of the previous touch. dragTo moves the view by the difference, then
	 * stores the new point.
	 */
	int lastRawX;
	int lastRawY;

	// 在进行dragable的时候移动的参考聚焦目标
	boolean spotBehaviorFound = false;
	/**
	 * Component found by the url of an enter or out spot behaviour. Its model box is the target
	 * area tested in runBehavior.
	 */
	ComponentView spotView = null;
	/**
	 * Edge flags that make each spot behaviour fire once per crossing, not on every move.
	 */
	boolean outSpotFired = false;
	boolean enterSpotFired = false;

	/**
	 * Bounds that runBehavior restores a draggable component to.
	 */
	int savedLeft = 0;
	int savedTop = 0;
	int savedRight = 0;
	int savedBottom = 0;

	/**
	 * Set when the first action is ANIMATION_ROTATEOUT without a Catmull-Rom path. The view is
	 * then hidden when the animation finishes.
	 */
	private boolean rotateOut = false;
	private boolean clearAfterAnimation = false;;

	/**
	 * Net offset reported by the AnimationLoader. With repeat 1, onAnimationEnd moves the view by
	 * this amount so it stays where the animation left it.
	 */
	private float translateX;
	private float translateY;

	HorizontalImageTimer delayTask = null;
	/**
	 * repeatLimit comes from the first action's repeat field. With 0, a timer is scheduled after
	 * every end and the end handling never runs. With a value n above 1, the timer is scheduled n
	 * more times before finishing. playAnimation resets repeatCount to 0.
	 */
	private int repeatCount = 0;
	private int repeatLimit = 0;

	private void logEvent(String args) {
	}

	public HorizontalImageComponent(Context context) {
		super(context);
	}

	public HorizontalImageComponent(Context context, ComponentData model) {
		super(context);
		setData(model);
		imageView = new ImageView(context);
		addView(imageView);
	}

	/**
	 * Scans the actions in order. At the first move, fade-in or float-out type it makes the view
	 * visible and stops, so later actions are not checked.
	 */
	private void applyAnimations(ArrayList<ActionModel> animations) {
		for (ActionModel action : animations) {
			String type = action.animationType;
			if ("MOVE_LEFT".equals(type) || "MOVE_DOWN".equals(type)
					|| "MOVE_RIGHT".equals(type) || "MOVE_UP".equals(type)
					|| "ANIMATION_FADEIN".equals(type)
							|| "FLOATOUT_UP".equals(type)) {
				setVisibility(VISIBLE);
				if (type.equals("ANIMATION_FADEIN")) {
					if (getVisibility() != VISIBLE) {
						clearAfterAnimation = true;
					}
				}
				break;
			}
		}
	}

	private boolean handleTouch(MotionEvent event) {
		return true;
	}
	
	private void runBehavior(MotionEvent event) {
		// 看一下是否有在此组件设置位于聚焦行为
		if (!spotBehaviorFound) {
			// The first call scans the behaviours and keeps the component found for the last
			// matching spot behaviour. If the lookup throws, the error is logged and the scan is
			// retried on the next call.
			try {
				if (model.actions != null && model.actions.size() != 0) {
					for (Behavior behavior : model.actions) {
						if (behavior.name.equals("BEHAVIOR_ON_OUT_SPOT")
								|| behavior.name.equals("BEHAVIOR_ON_ENTER_SPOT")) {
							spotView = BookController.getInstance().getCurrentPage().findComponent(behavior.url);
							spotBehaviorFound = true;
						}
					}
				}
			} catch (Exception e) {
				Logger.log("Container", "runBehavior", e.toString());
			}
		}

		// Tests whether this view's current bounds lie wholly inside the target box. For example,
		// a view at 10,10–50,50 inside a target at 0,0–100,100 fires BEHAVIOR_ON_ENTER_SPOT once.
		// Leaving the box fires BEHAVIOR_ON_OUT_SPOT once and re-arms the enter flag.
		if (spotView != null && spotBehaviorFound) {

			int l = getLeft();
			int t = getTop();
			int r = getRight();
			int b = getBottom();
			Rect rect = new Rect(l, t, r, b);

			int tl = spotView.getData().x;
			int tt = spotView.getData().y;
			int tr = spotView.getData().x + ((View) spotView).getLayoutParams().width;
			int tb = spotView.getData().y + ((View) spotView).getLayoutParams().height;

			Rect target = new Rect(tl, tt, tr, tb);

			if (target.contains(rect)) {
				outSpotFired = false;
				if (!enterSpotFired) {
					BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_ENTER_SPOT");
					enterSpotFired = true;
				}
			} else {
				enterSpotFired = false;
				if (!outSpotFired) {
					BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_OUT_SPOT");
					outSpotFired = true;
				}
			}
		}

		// 恢复保存的范围和初始位置
		if (model.draggable) {
			bringToFront();
			layout(savedLeft, savedTop, savedRight, savedBottom);
			model.x = initialX;
			model.y = initialY;
		}
	}

	/**
	 * Moves the view by the raw finger delta, then clamps it to the screen. For example, a view
	 * 100 wide on a 480 screen that moves to left -20 becomes 0..100, and one that reaches right
	 * 500 becomes 380..480. The model x and y follow the clamped top-left corner.
	 */
	private void dragTo(MotionEvent event) {

		int moveX = (int) event.getRawX() - lastRawX;
		int moveY = (int) event.getRawY() - lastRawY;

		int left = this.getLeft();
		int top = this.getTop();
		int right = this.getRight();
		int bottom = this.getBottom();

		left += moveX;
		top += moveY;
		right += moveX;
		bottom += moveY;

		if (left < 0) {
			left = 0;
			right = left + getWidth();
		}

		if (right > ScreenMetrics.screenWidth) {
			right = ScreenMetrics.screenWidth;
			left = right - getWidth();
		}

		if (top < 0) {
			top = 0;
			bottom = top + getHeight();
		}

		if (bottom > ScreenMetrics.screenHeight) {
			bottom = ScreenMetrics.screenHeight;
			top = bottom - getHeight();
		}

		this.layout(left, top, right, bottom);
		lastRawX = (int) event.getRawX();
		lastRawY = (int) event.getRawY();

		model.x = left;
		model.y = top;
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData model) {
		this.model = model;
	}

	@Override
	public void setListener(ComponentListener listener) {

	}

	@Override
	public void setCallback(Callback listener) {
		this.listener = listener;
	}

	@Override
	public void loadImage(InputStream loader) {

	}

	/**
	 * The layout params must already be set, because loadBitmap reads their width and height.
	 */
	@Override
	public void load() {
		initialX = getData().x;
		initialY = getData().y;
		// Loading bitmap
		loadBitmap();
		if (model.hidden) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	public void loadBitmap() {

		// 保存布局的宽高
		int width = this.getLayoutParams().width;
		int height = this.getLayoutParams().height;

		contentWidth = width;
		contentHeight = height;

		// The strip at the page's scale, as the page's other pictures; wider than the view, it
		// scrolls sideways.
		int[] size = BitmapLoader.getImageSize(getContext(), getData().fileName);
		// For example, a 2000x300 image at a single scale of 0.5 is decoded as 1000x150.
		size[0] = (int) (size[0] * (AppConfig.separateAxisScale ? ScreenMetrics.scaleX : ScreenMetrics.scale));
		size[1] = (int) (size[1] * (AppConfig.separateAxisScale ? ScreenMetrics.scaleY : ScreenMetrics.scale));
		bitmap = BitmapLoader.load(getData().fileName, getContext(), size);

		imageView.setImageBitmap(bitmap);

		// The ImageView takes the bitmap's own size rather than the view's, so a bitmap wider than
		// contentWidth makes the scroll view scrollable. requestLayout applies the new size.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		imageView.setLayoutParams(params);
		
		requestLayout();
	}

	@Override
	public void layout() {

	}

	@Override
	public void detach() {

	}

	/**
	 * A pending pause consumes this call: the flag is cleared and nothing plays, so the next call
	 * plays. Without animations the call simply returns.
	 */
	@Override
	public void playAnimation() {
		repeatCount = 0;
		if (model.animations == null || paused) {
			paused = false;
			return;
		}
		paused = false;
		if (bitmap == null) {
			loadBitmap();
		}
		AnimationLoader loader = new AnimationLoader(model.animations);

		animationSet = loader.createAnimationSet(getLayoutParams().width,
				getLayoutParams().height,
				ScreenMetrics.screenWidth,
				ScreenMetrics.screenHeight,
				model.x,
				model.y);

		setVisibility(VISIBLE);

		if (animationSet != null) {
			applyAnimations(model.animations);

			translateX = loader.offsetX;
			translateY = loader.offsetY;

			// Only the first action's repeat and delay are read. A non-numeric repeat throws
			// NumberFormatException here, outside the try block.
			repeatLimit = Integer.valueOf(model.animations.get(0).repeat);

			// Only the last animation in the set gets this listener, so its start and end drive
			// the behaviours and the repeat logic.
			animationSet.getAnimations().get(animationSet.getAnimations().size() - 1)
					.setAnimationListener(this);

			try {

				if (!loader.hasCatmullRomPath() &&
						model.animations.get(0).animationType.equals("ANIMATION_ROTATEOUT")) {
					rotateOut = true;
				}

				// The delay is given in seconds: 0.5 becomes a 500 ms timer. If parsing fails in
				// this block, the error is logged and the animation does not start.
				if (Float.valueOf(model.animations.get(0).delay) > 0) {
					int delay = (int) (Float.valueOf(model.animations.get(0).delay) * 1000);
					new HorizontalImageTimer(this, delay, 100).start();
				} else {
					this.startAnimation(animationSet);
				}
			} catch (Exception e) {
				Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
			}

		}
	}

	/**
	 * Does nothing until playAnimation has built a set. It cancels and resets the set only if it
	 * has not ended, then frees the bitmap in either case. Errors are swallowed.
	 */
	@Override
	public void stopAnimation() {
		if (animationSet != null) {
			try {
				animationSet.setAnimationListener(null);
				if (!animationSet.hasEnded()) {
					animationSet.cancel();
					animationSet.reset();
					clearAnimation();
				}

				if (bitmap != null) {
					// The view and the field let go of the recycled bitmap, so a later
					// playAnimation loads it again.
					imageView.setImageBitmap(null);
					bitmap.recycle();
					bitmap = null;
				}

			} catch (Exception exception) {
			}
		}

	}

	@Override
	public void hide() {
		// The running animation is cleared before hiding. BEHAVIOR_ON_HIDE runs on every call,
		// even when the view is already gone.
		this.clearAnimation();
		setVisibility(GONE);

		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_HIDE");

		if (bitmap != null) {
			imageView.setImageBitmap(null);
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void show() {
		// BEHAVIOR_ON_SHOW fires only when the view changes from hidden to visible; repeated calls
		// do nothing.
		if (getVisibility() != VISIBLE) {
			this.setVisibility(VISIBLE);
			BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_SHOW");
		}
	}

	@Override
	public void recycle() {
		imageView.setImageBitmap(null);
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	@Override
	public void onAnimationFinished() {
		// behaviorFired is never reset, so the callback ticks at most once per instance, whether
		// it comes from here or from the notifyOnEnd path. setCallback must have been called
		// first.
		if (!behaviorFired) {
			listener.tick();
			behaviorFired = true;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (repeatLimit == 0) {
			delayTask = new HorizontalImageTimer(this, 0, 100);
			delayTask.start();
		} else {
			if (repeatLimit == 1) {
				// With repeat 1 and a net offset, the animation is replaced by a zero translate
				// and the view is laid out at its end position. For example, model x 100 with
				// offsetX 50 and width 200 gives left 150 and right 350, and model x becomes 150.
				if (translateX != 0 || translateY != 0) {
					this.setAnimation(new TranslateAnimation(0, 0, 0, 0));

					float r = 0;
					float l = 0;
					float t = 0;
					float b = 0;

					l = model.x + translateX;
					t = model.y + translateY;

					r = this.getLayoutParams().width + (model.x + translateX);
					b = this.getLayoutParams().height + (model.y + translateY);

					model.x = (int) (l);
					model.y = (int) (t);

					this.layout((int) (l), (int) (t), (int) (r), (int) (b));

				}
			} else {
				if (repeatCount < repeatLimit) {
					repeatCount++;
					delayTask = new HorizontalImageTimer(this, 0, 100);
					delayTask.start();
					return;
				}
			}
			if (rotateOut) {
				this.setVisibility(GONE);
			}
			// 是否为最后一个播放组件
			if (this.getData().notifyOnEnd) {
				try {
					if (!behaviorFired) {
						listener.tick();
						behaviorFired = true;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			if (clearAfterAnimation) {
				this.clearAnimation();
			}

			// Runs on every end that reaches this point, after any hiding and callback.
			BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_ANIMATION_END");
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_ANIMATION_PLAY");
	}

	// 交给触摸分发器或共享的手势检测器处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Both branches fall through to the scroll view's own handling, which keeps sideways
		// scrolling working. Returning true consumes the event.
		if (!AppConfig.useGestureDetector) {
			TouchDispatcher.getInstance().handleTouch(event);
		} else {
			(GestureHolder.getInstance()).detector.onTouchEvent(event);
		}
		super.onTouchEvent(event);
		return true;
	}

	@Override
	public void pause() {
		// Only sets a flag for the next playAnimation to consume; an animation already running
		// keeps going.
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void setRotation(float degrees) {

	}

}
