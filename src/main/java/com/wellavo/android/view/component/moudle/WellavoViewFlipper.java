package com.wellavo.android.view.component.moudle;

import com.wellavo.android.util.ViewUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.widget.ImageGallery;
import com.wellavo.android.view.widget.image.CommonImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows one image child per carousel item at a time. A swipe moves to the neighbouring item, and a
 * timer can advance on its own. The timer runs only while the window is visible, start() has been
 * called and active is true.
 */
public class WellavoViewFlipper extends FrameLayout implements ComponentView,ComponentLifecycle {

	
	/**
	 * Default flip interval, in milliseconds
	 */
	private final static int DEFAULT_INTERVAL = 3000;
	Animation inAnimation;

	Animation outAnimation;

	ArrayList items = new ArrayList();

	/**
	 * Shows the images on the child views
	 */
	ImageGallery adapter = null;

	/**
	 * Current view index
	 */
	int currentIndex = 0;

	/**
	 * True if we are showing the first view for the first time.
	 */
	boolean firstFlip = true;

	boolean animated = true;

	/**
	 * The flip interval, in milliseconds
	 */
	int interval = DEFAULT_INTERVAL;

	private boolean autoPlay = false;

	boolean playing = false;

	private boolean started = false;

	private boolean windowVisible = false;

	boolean active = true;

	private static final boolean DEBUG_ENABLED = false;

	private final int defaultCount = 1;

	private float downX;

	private final Handler handler = new ViewFlipperHandler(this);

	public WellavoViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private Bitmap loadBitmap(String path) {
		return BitmapLoader.loadBitmap(path, this.getContext(),
				getLayoutParams().width, getLayoutParams().height);
	}

	/**
	 * Each factory returns a new instance, so two children never share one Animation object. Each
	 * slides a full parent width in 350 ms.
	 */
	public static Animation inFromRight() {
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(350);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	public static Animation outToLeft() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(350);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	public static Animation inFromLeft() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(350);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	public static Animation outToRight() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(350);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	private void buildViews() {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// The model must be a CarouselData, or this cast throws.
		ArrayList items = ((CarouselData) model).getItems();
		ArrayList imageViewList = new ArrayList();
		// With null or empty items no children are added, but the adapter is still built.
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				CommonImageView imageView = new CommonImageView(getContext());
				// Each child is measured to exactly this view's layout size, so layout params must
				// already be set before layout() is called.
				imageView.measure(
						MeasureSpec.makeMeasureSpec(params.width,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(params.height,
								MeasureSpec.EXACTLY));
				addView(imageView);
				imageViewList.add(imageView);
			}
		}
		// showChild uses the adapter, so layout() must run before any child is shown.
		adapter = new ImageGallery(getContext(), items, imageViewList);
	}

	final void updatePlayState() {
		// Auto-flip runs only when all three flags hold. The playing flag records the last applied
		// state, so repeated calls never queue a second timer message.
		boolean shouldPlay = windowVisible && started && active;
		if (shouldPlay != playing) {
			if (shouldPlay) {
				// Do an immediate flip and start the timer
				showChild(currentIndex);

				// The timer message uses what = 1, and the stop branch removes that same code.
				// Keep the two codes equal.
				final Message message = handler.obtainMessage(1);
				handler.sendMessageDelayed(message, interval);
			} else {
				handler.removeMessages(1);
			}

			playing = shouldPlay;
		}
	}

	ComponentData model;

	public WellavoViewFlipper(Context context, ComponentData model) {
		super(context);
		this.model = model;
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	/**
	 * The index wraps around. With 3 children, next() from 2 asks for 3 and lands on 0, and
	 * previous() from 0 asks for -1 and lands on 2.
	 */
	public void setCurrentIndex(int whichChild) {
		currentIndex = whichChild;
		if (whichChild >= getChildCount()) {
			currentIndex = 0;
		} else if (whichChild < 0) {
			currentIndex = getChildCount() - 1;
		}
		// Focus is checked before showChild because hiding the focused child with GONE drops
		// focus. It is then requested again for the new child.
		boolean hasFocus = getFocusedChild() != null;
		showChild(currentIndex);
		if (hasFocus) {
			requestFocus(View.FOCUS_FORWARD);
		}
	}

	/**
	 * Sets which animation is used for the view that is being shown.
	 * 
	 * @param context
	 *            The context used to load the animation.
	 * @param resourceID
	 *            The resource id of the animation.
	 */
	public void setInAnimation(Context context, int resourceID) {
		setInAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}

	/**
	 * Returns the animation used for the view that is being shown.
	 * 
	 * @return The animation used for the view that is being shown.
	 */
	public Animation getInAnimation() {
		return inAnimation;
	}

	/**
	 * Sets which animation is used for the view that is being shown.
	 * 
	 * @param inAnimation
	 *            The animation used for the view that is being shown.
	 */
	public void setInAnimation(Animation inAnimation) {
		this.inAnimation = inAnimation;
	}

	/**
	 * Returns the animation used for the view that is being hidden.
	 * 
	 * @return The animation used for the view that is being hidden.
	 */
	public Animation getOutAnimation() {
		return outAnimation;
	}

	/**
	 * Sets which animation is used for the view that is being hidden.
	 * 
	 * @param context
	 *            The context used to load the animation.
	 * @param resourceID
	 *            The resource id of the animation.
	 */
	public void setOutAnimation(Context context, int resourceID) {
		setOutAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}

	/**
	 * Sets which animation is used for the view that is being hidden.
	 * 
	 * @param outAnimation
	 *            The animation used for the view that is being hidden.
	 */
	public void setOutAnimation(Animation outAnimation) {
		this.outAnimation = outAnimation;
	}

	@Override
	public void setData(final ComponentData data) {
		this.model = data;
	}

	@Override
	public void setListener(final ComponentListener l) {
	}

	@Override
	public void loadImage(final InputStream in) {

	}

	/**
	 * Set to true to start flipping between the views automatically when
	 * this view is attached to a window.
	 * 
	 * @param an
	 *            whether or not to automatically start flipping
	 */
	public void setAutoPlay(boolean an) {
		autoPlay = an;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Every added child is forced visible, and showChild later hides all but the current one.
		child.setVisibility(View.VISIBLE);
	}

	@Override
	public void layout() {
		this.buildViews();
	}

	/**
	 * Internal method that shows the child at the given index and hides the
	 * others. Use {@link #setCurrentIndex(int)} to change the current page
	 * from outside the WellavoViewFlipper.
	 * 
	 * @see #setCurrentIndex(int)
	 * 
	 * @param whichChild
	 */
	void showChild(int whichChild) {

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			// firstFlip may change inside this loop, so it is checked per child
			final boolean shouldAnimate = animated || !firstFlip;
			View v = getChildAt(i);
			if (whichChild == i) {
				adapter.showImage(whichChild);
				if (shouldAnimate && inAnimation != null) {
					v.startAnimation(inAnimation);
				}
				v.setVisibility(View.VISIBLE);
				firstFlip = false;
			} else {
				// Only a child that was visible animates out, so children already hidden stay
				// still. Otherwise a leftover in-animation is cleared before hiding.
				if (shouldAnimate && outAnimation != null && v.getVisibility() == View.VISIBLE) {
					v.startAnimation(outAnimation);
				} else if (v.getAnimation() == inAnimation){
					v.clearAnimation();
				}
				v.setVisibility(View.GONE);
			}
		}
	}

	public void setInterval(int intervalDuration) {
		this.interval = intervalDuration;
	}

	@Override
	public void attach() {

	}

	@Override
	public void detach() {

	}

	@Override
	public void recycle() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public int getBaseline() {
		// Baseline alignment follows the child at currentIndex when that child exists.
		return (getCurrentView() != null) ? getCurrentView().getBaseline()
				: super.getBaseline();
	}

	@Override
	public void refresh() {

	}

	@Override
	public void hide() {
		setVisibility(GONE);

		BookController.getInstance().runBehaviors(model,
				"BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		// Showing always displays child 0 but leaves currentIndex unchanged.
		showChild(0);

		setVisibility(VISIBLE);

		BookController.getInstance().runBehaviors(model,
				"BEHAVIOR_ON_SHOW");
	}

	public void release() {
		ViewUtil.recycleBitmaps(items);

		// Every child must be an ImageView, or this cast throws.
		for (int i = 0; i < this.getChildCount(); i++) {
			((ImageView) this.getChildAt(i)).setImageBitmap(null);
		}

		adapter.recycleAll();

	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void next() {
		setCurrentIndex(currentIndex + 1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);

		// The receiver registered here is unregistered in onDetachedFromWindow. The two calls must
		// stay paired, because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		getContext().registerReceiver(screenReceiver, filter);
		// autoPlay is read only at attach time, so setting it later does not start flipping.
		if (autoPlay) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// windowVisible is cleared before updatePlayState so the pending flip message is removed
		// on detach.
		windowVisible = false;
		getContext().unregisterReceiver(screenReceiver);

		updatePlayState();
	}

	private final BroadcastReceiver screenReceiver = new FlipperReceiver(this);

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every layout pass while visible shows the child at currentIndex again.
		if (this.getVisibility() == View.VISIBLE) {
			showChild(currentIndex);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            downX = event.getX();
	            break;
	        case MotionEvent.ACTION_UP:
	            float upX = event.getX();
	            // A horizontal move of more than 5 px counts as a swipe. For example, down at 100
	            // and up at 120 gives -20, which is a rightward drag, so the view goes to previous
	            // with left-to-right slides. A move of 5 px or less is a click.
	            if (downX - upX < -5.0f) {
	            	setInAnimation(this.inFromLeft());
		            setOutAnimation(this.outToRight());
	            	previous();
	            } else if (downX - upX > 5.0f) {
	            	setInAnimation(this.inFromRight());
		            setOutAnimation(this.outToLeft());
	            	next();
	            }else {
	            	BookController.getInstance().runBehaviors(model,
	            			"BEHAVIOR_ON_CLICK");
	            }
	            break;
        }
        // Returning true for every action keeps ACTION_UP coming to this view after ACTION_DOWN.
        return true;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		windowVisible = visibility == View.VISIBLE;
		updatePlayState();
	}

	/**
	 * Returns the current showing view.
	 */
	public View getCurrentView() {
		return getChildAt(currentIndex);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// Clear out state for showing the first child
		currentIndex = 0;
		firstFlip = true;
	}

	@Override
	public void removeView(View view) {
		final int index = indexOfChild(view);
		if (index >= 0) {
			removeViewAt(index);
		}
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);

		// If no children remain, the first-show state is reset. If currentIndex now lies past the
		// end, it clamps to the last child. If the current child was removed, the same index is
		// shown again, which now holds the following child.
		final int count = getChildCount();
		if (count == 0) {
			currentIndex = 0;
			firstFlip = true;
		} else if (currentIndex >= count) {
			setCurrentIndex(count - 1);
		} else if (currentIndex == index) {
			setCurrentIndex(currentIndex);
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		removeView(view);
	}

	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
		if (getChildCount() == 0) {
			currentIndex = 0;
			firstFlip = true;
		} else if (currentIndex >= start && currentIndex < start + count) {
			setCurrentIndex(currentIndex);
		}
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		removeViews(start, count);
	}
	@Override
	public void setRotation(float rotation) {
		
	}
	/**
	 * Starts flipping between the views at the set interval.
	 */
	public void start() {
		started = true;
		updatePlayState();
	}

	/**
	 * Stops flipping between the views automatically.
	 */
	public void stop() {
		started = false;
		updatePlayState();
	}

	/**
	 * Returns true if the ViewFlipper will automatically flip between views at
	 * a given interval.
	 */
	public boolean isStarted() {
		return started;
	}

	/**
	 * Returns true if flipping starts automatically when this view is
	 * attached to a window.
	 */
	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void previous() {
		setCurrentIndex(currentIndex - 1);
	}

}
