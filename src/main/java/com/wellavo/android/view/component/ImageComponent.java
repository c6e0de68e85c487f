/*
 * Shows one component's image and lets the user drag it; a drag that ends inside or outside
 * another component's rectangle runs spot behaviors. It also plays the component's configured
 * animations with delay and repeat handling. Touch runs through onTouchEvent: move events go to
 * onDrag and the release goes to checkSpotBehavior. A play runs from playAnimation, through a
 * DelayTimer or startAnimation, to onAnimationStart and onAnimationEnd. The cachedBitmap field is
 * shared by loadBitmap, recycle, hide, show and detach. loadBitmap reads getLayoutParams(), so
 * layout params must be set before load, show or an animation start.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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

public class ImageComponent extends ImageView implements
		Animation.AnimationListener, ComponentView, ComponentLifecycle, AnimationAwareComponent {
	/**
	 * Data model for this view; its x and y are rewritten during touch handling so they follow the
	 * on-screen position.
	 */
	public ComponentData							componentData			= null;
	private Callback								callback;
	/**
	 * Bitmap currently shown. It is null when not yet loaded or after hide, detach or recycle, and
	 * loadBitmap fills it again.
	 */
	Bitmap										cachedBitmap			= null;
	private boolean									paused					= false;
	/**
	 * Reset by each playAnimation; it makes callback.tick run at most once per play.
	 */
	private boolean									callbackInvoked			= false;
	/**
	 * Set by loadBitmap from the layout params; the base for the 120% enlargement on touch down
	 * and the restore on release.
	 */
	int												originalWidth			= 0;
	int												originalHeight			= 0;
	/**
	 * Position taken from the data in load(); written back to the data when a snap-back view
	 * returns.
	 */
	int												originalLeft			= 0;
	int												originalTop				= 0;
	/**
	 * Once set, the search through the actions for a spot target is never repeated, even if
	 * spotView stayed null.
	 */
	boolean											spotBehaviorFound		= false;
	ComponentView									spotView				= null;
	/**
	 * Each spot behavior fires once per crossing; reaching the other side clears the opposite
	 * flag.
	 */
	boolean											outSpotFired			= false;
	boolean											enterSpotFired			= false;
	/**
	 * Raw screen coordinates of the previous touch event, used to compute drag deltas.
	 */
	int												lastTouchX;
	int												lastTouchY;
	/**
	 * View bounds recorded on ACTION_DOWN and restored on release for snap-back views.
	 */
	int												savedLeft				= 0;
	int												savedTop				= 0;
	int												savedRight				= 0;
	int												savedBottom				= 0;
	/**
	 * Set in playAnimation when the first animation is ANIMATION_ROTATEOUT without a motion path;
	 * onAnimationEnd then hides the view.
	 */
	private boolean									rotateOutPending		= false;
	private boolean									clearAfterAnimation = false;

	AnimationLoader						animationBuilder;
	private float animationWidthFactor, animationHeightFactor;
	AnimationSet			animationSet = null;
	DelayTimer delayTimer = null;
	private int	repeatCount	= 0; // number of repetitions already played
	/**
	 * Parsed from the first action's repeat field. With 0, onAnimationEnd only restarts a
	 * DelayTimer; otherwise ends are counted against repeatCount.
	 */
	private int repeatTotal = 0;
	
	public ImageComponent(Context context) {
		super(context);
	}
	
	public ImageComponent(Context context, ComponentData dataModel) {
		super(context);
		setData(dataModel);
	}

	/**
	 * Moves the view by the raw-coordinate delta and clamps it so no more than 10% of its size
	 * passes any screen edge. With width 200 and screenWidth 1080, left stays at or above -20 and
	 * right at or below 1100. When one edge is clamped, the opposite edge is recomputed so the
	 * size stays the same.
	 */
	private void onDrag(MotionEvent event) {
		int diffx = (int) event.getRawX() - lastTouchX;
		int diffy = (int) event.getRawY() - lastTouchY;

		int x1 = getLeft() + diffx;
		int y1 = getTop() + diffy;
		int x2 = getRight() + diffx;
		int y2 = getBottom() + diffy;

		if (x1 < (int) (this.getWidth() * -.1)) {
			x1 = (int) (this.getWidth() * -.1);
			x2 = x1 + this.getWidth();
		}
		if (x2 > (int) (ScreenMetrics.screenWidth + this.getWidth() * .1)) {
			x2 = (int) (ScreenMetrics.screenWidth + this.getWidth() * .1);
			x1 = x2 - this.getWidth();
		}
		if (y1 < (int) (this.getHeight() * -.1)) {
			y1 = (int) (this.getHeight() * -.1);
			y2 = y1 + this.getHeight();
		}
		if (y2 > (int) (ScreenMetrics.screenHeight + this.getHeight() * .1)) {
			y2 = (int) (ScreenMetrics.screenHeight + this.getHeight() * .1);
			y1 = y2 - this.getHeight();
		}

		layout(x1, y1, x2, y2);
		// Updated after the layout so the next move's delta is measured from this event.
		lastTouchX = (int) event.getRawX();
		lastTouchY = (int) event.getRawY();
		
		componentData.x = x1;
		componentData.y = y1;
	}

	/**
	 * Runs on release. The first call scans the actions for a spot behavior; because the loop does
	 * not stop, the last match picks spotView. Snap-back is applied afterward whether or not a
	 * spot was found.
	 */
	private void checkSpotBehavior(MotionEvent event) {
		if (!spotBehaviorFound) {
			try {
				if (componentData.actions == null || componentData.actions.size() == 0) {
					// do nothing
				} else {
					for (Behavior logic : componentData.actions) {
						if (logic.name.equals("BEHAVIOR_ON_OUT_SPOT") || logic.name.equals("BEHAVIOR_ON_ENTER_SPOT")) {
							spotView = BookController.getInstance().getCurrentPage().findComponent(logic.url);
							spotBehaviorFound = true;				
		                }
					}
				}
			} catch (Exception e) {
				Logger.error("Container", "runBehavior", e.toString());
			}
		}
		
		if (spotView != null && spotBehaviorFound) {
			// The values go into the Rect as left, top, right and bottom in that order, whatever
			// the variable names say.
			int rright = getLeft();
			int rtop = getTop();
			int rleft = getRight();
			int rbottom = getBottom();
			Rect currentRect = new Rect(rright, rtop, rleft, rbottom);

			// The spot rectangle comes from the target's data position plus its layout-param size,
			// not from its current layout bounds.
			rleft = spotView.getData().x;
			rtop = spotView.getData().y;
			rright = spotView.getData().x + ((View) spotView).getLayoutParams().width;
			rbottom = spotView.getData().y + ((View) spotView).getLayoutParams().height;

			Rect spotRect = new Rect(rleft, rtop, rright, rbottom);
	
			// True only when the whole of this view's rectangle lies inside the spot rectangle;
			// partial overlap counts as out.
			if (spotRect.contains(currentRect)) {
				outSpotFired = false;
				if (!enterSpotFired) {
					BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_ENTER_SPOT");
					enterSpotFired = true;
				}
			} else {
				enterSpotFired = false;
				if (!outSpotFired) {
					BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_OUT_SPOT");
					outSpotFired = true;
				}
			}
		}
		
		if (componentData.snapBack) {
			bringToFront();
			layout(savedLeft, savedTop, savedRight, savedBottom);

			componentData.x = originalLeft;
			componentData.y = originalTop;
		}
	}

	@Override
	public void setData(ComponentData dataModel) {
		componentData = dataModel;
	}

	@Override
	public void loadImage(InputStream stream) {

	}

	@Override
	public ComponentData getData() {
		return componentData;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Invisible views return false so the touch is not consumed.
		if (getVisibility() != View.VISIBLE) {
			return false;
		}
		// Every event is first fed to the shared gesture detector or the touch dispatcher,
		// whichever the config selects.
		if (AppConfig.useGestureDetector) {
			GestureHolder.getInstance().detector.onTouchEvent(event);
		} else {
			TouchDispatcher.getInstance().handleTouch(event);
		}
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {

				// Saved before any resize so snap-back restores the pre-touch bounds.
				savedLeft = getLeft();
				savedTop = getTop();
				savedRight = getRight();
				savedBottom = getBottom();

				lastTouchX = (int) event.getRawX();
				lastTouchY = (int) event.getRawY();

				// Enlarges the view to 120% and moves the data position back by 10% so the growth
				// is centred. For 100x50 at (300,200), the view becomes 120x60 and the data
				// becomes (290,195). getLeft() still returns the old position here, because
				// requestLayout only schedules a pass.
				if (getData().draggable) {
					int newWidth = (int) (originalWidth * 1.2);
					int newHeight = (int) (originalHeight * 1.2);
					setLayoutParams(new ViewGroup.LayoutParams(newWidth, newHeight));
					requestLayout();

					int x = (int) (getLeft() - originalWidth * .1);
					int y = (int) (getTop() - originalHeight * .1);

					componentData.x = x;
					componentData.y = y;
				}

				// The click behavior runs on every press, whether or not the view is draggable.
				BookController.getInstance().runBehaviors(getData(), "BEHAVIOR_ON_CLICK");
				logEvent("img click");
			} // end case ACTION_DOWN
			break;
			case MotionEvent.ACTION_UP: {
				if (getData().draggable) {
					setLayoutParams(new ViewGroup.LayoutParams(originalWidth, originalHeight));
					requestLayout();
				}

				BookController.getInstance().runBehaviors(getData(), "BEHAVIOR_ON_MOUSE_UP");
				// Spot checks and snap-back run after the mouse-up behaviors.
				checkSpotBehavior(event);

				// Undoes the 10% shift made on ACTION_DOWN for a draggable view left where it was
				// dropped; a snap-back view is back at its recorded position.
				if (getData().draggable && !componentData.snapBack) {
					componentData.x = (int) (getLeft() + originalWidth * .1);
					componentData.y = (int) (getTop() + originalHeight * .1);
				}
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				if (getData().draggable) {
					onDrag(event);
				}
				logEvent("img move");
			}
			break;
			}
			// Returning true consumes the gesture so later move and up events reach this view; an
			// exception is logged and returns false.
			return true;
		} catch (Exception e) {
			Log.e("wellavo", "img click error", e);
		}

		return false;
	}

	// Animation Methods
	public void playAnimationAt(int i) {
        // Builds a fresh set and plays only the i-th animation with a PlayListener. An index past
        // the end does nothing, and the repeat counting and end behaviors of playAnimation are not
        // used.
        AnimationLoader loader = new AnimationLoader(componentData.animations);
        animationSet = loader.createAnimationSet(getLayoutParams().width, getLayoutParams().height, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight,componentData.x, componentData.y);
        if ((animationSet == null) || (animationSet.getAnimations().size() == 0))
        	return;
        if (animationSet.getAnimations().size() > i) {
        	Animation animation = animationSet.getAnimations().get(i);
        	animation.setAnimationListener(new PlayListener(this, i));
            animation.setFillAfter(true);
            startAnimation(animation);
        }
	}

	@Override
	public void playAnimation() {
		repeatCount = 0;		// We'll reset our repeatCount at the beginning of playAnimation(). 
		callbackInvoked = false;
		// The set is rebuilt on each call from the current layout size and data position, so a
		// dragged view animates from where it now is.
		AnimationLoader loader = new AnimationLoader(componentData.animations);
        animationSet = loader.createAnimationSet(getLayoutParams().width, getLayoutParams().height, 
				ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, componentData.x, componentData.y);
        
        if (animationSet == null || animationSet.getAnimations().size() == 0) return;
        
		animationWidthFactor = loader.offsetX;
		animationHeightFactor = loader.offsetY;

		ActionModel action = componentData.animations.get(0);
		// The repeat field must be an integer string; anything else throws here, outside the try
		// below.
		repeatTotal = Integer.valueOf( action.repeat );
		
		// We can set the Animation Listener now
		for (Animation anim : animationSet.getAnimations()) {
			// Each child gets a RepeatListener, while this view listens to the set as a whole and
			// receives its start and end.
			anim.setAnimationListener(new RepeatListener(this));
		}
		animationSet.setAnimationListener(this);
		
		// Keeps the final transform applied after the set ends.
		animationSet.setFillAfter(true);
		
		if (componentData.animations != null) {
			// A call made while paused only clears the flag; the animation starts on the next
			// call.
			if (paused) {
				paused = false;
			} else {
				paused = false;
				
				if (cachedBitmap == null) {
					loadBitmap();
				}
				if (loader != null) {
					try {
						// If the animation doesn't have a motion path, check whether
						// the first animation in the list is ANIMATION_ROTATEOUT
						if (!loader.hasCatmullRomPath() && 
								componentData.animations.get(0).animationType.equals("ANIMATION_ROTATEOUT")) 
							rotateOutPending = true;	// We'll set visibility to GONE after playing the animation
						// start the animation after the configured delay
						if (Float.valueOf(componentData.animations.get(0).delay) > 0) {
							// The delay is in seconds; "1.5" becomes 1500 ms. A delay of zero or
							// less starts the set at once.
							int playDelay = (int) (Float.valueOf(componentData.animations.get(0).delay) * 1000);
							new DelayTimer(this, playDelay, 100).start();
						} else {
							startAnimation(animationSet);
						}
					} catch (Exception e) {
						Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
					}
				}

			}
		} else {
			paused = false;
		}
	}

	@Override
	public void stopAnimation() {
		if (animationSet != null) {
			try {
				// The listener is removed first so cancelling does not run the repeat, callback
				// and end-behavior steps of onAnimationEnd.
				animationSet.setAnimationListener(null);
				if (!animationSet.hasEnded()) {
					animationSet.cancel();
					animationSet.reset();	
					this.clearAnimation();
				}
			} catch (Exception e) {
			}	
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The view is made visible, and the bitmap is reloaded if hide, detach or recycle released
		// it, before the play behavior runs.
		this.setVisibility(View.VISIBLE);
		
		if (cachedBitmap == null) {
			loadBitmap();
		}
		
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_ANIMATION_PLAY");
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (repeatTotal == 0) {			
			delayTimer = new DelayTimer(this, 0, 100);
			delayTimer.start();
		} else {
			// With repeatTotal 3, ends one to three raise repeatCount from 0 to 3 and restart; the
			// fourth end finishes. With 1, the first end finishes.
			if (repeatTotal == 1) {
				if (animationWidthFactor == 0) {
				}
			} else if (repeatCount < repeatTotal) { 	// Currently repeatCount starts at 0
				repeatCount++;
				// Start the delay timer again
				delayTimer = new DelayTimer(this, 0, 100);
				delayTimer.start();
				return;
			}
			
			// Hide the image after a rotate-out animation
			if (rotateOutPending) setVisibility(View.GONE);
			else setVisibility(View.VISIBLE);
			
			if (this.getData().notifyOnEnd) {
				try {
					// The callback runs at most once per play; callbackInvoked is shared with
					// notifyCallback.
					if (!callbackInvoked) {
						callback.tick( );
						callbackInvoked = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (clearAfterAnimation) {
				clearAnimation();
			}
			
			Log.d("wellavo", "BEHAVIOR_ON_ANIMATION_END "
					+ System.currentTimeMillis());
			// The end behavior runs last, after visibility and the callback are settled.
			BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_ANIMATION_END");
		}
	}

	/**
	 * Load the current image to memory
	 */
	public void loadBitmap() {
		int[] display = new int[2];
		// The layout-param size is both the target size for loading and the stored original size
		// for drag resizing.
		display[0] = getLayoutParams().width;
		display[1] = getLayoutParams().height;
		
		originalWidth = display[0];
		originalHeight = display[1];

		cachedBitmap = BitmapLoader.load(getData().fileName, this.getContext(), display);
		
		// Rotate bitmap if necessary
	    if (componentData.rotation != 0) { // Rotation != 0
	        // Normalises the angle into 0..359, so -90 becomes 270. The source region is
	        // display-sized, so the loaded bitmap must be at least that large or createBitmap
	        // throws.
	        float rotation = (componentData.rotation + 360) % 360;
	        Matrix mtx = new Matrix();
	        mtx.setRotate(rotation);
			Bitmap rotatedBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0, display[0], display[1], mtx, true);
	        
			// A 360 rotation becomes 0, and createBitmap can then hand back the source itself,
			// which must not be recycled.
			if (rotatedBitmap == cachedBitmap) {
				return;
			}
			cachedBitmap.recycle();
			cachedBitmap = rotatedBitmap;
		}
	    
		setImageBitmap(cachedBitmap);
	}
	
	/**
	 * Release loaded image
	 */
	@Override
	public void recycle() {
		// The isRecycled check makes repeated calls harmless; System.gc only requests a
		// collection.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
			System.gc();
		}
	}

	// lifecycle Methods
	@Override
	public void load() {
		originalLeft = getData().x;
		originalTop = getData().y;

		// Hidden components start GONE without loading a bitmap; show() loads it later.
		if (componentData.hidden) {
			setVisibility(View.GONE);
		} else {
			loadBitmap();
			setScaleType(ScaleType.FIT_XY);
		}
	}

	@Override
	public void onAnimationFinished() {
		// Shares callbackInvoked with onAnimationEnd, so tick runs once per play whichever path
		// comes first; setCallback must have been called.
		if (!callbackInvoked) {
			callback.tick( );
			callbackInvoked = true;
		}
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void setListener(ComponentListener listener_) {
	}
	
	private void logEvent(String event){
	}

	@Override
	public void refresh() {
		
	}
	
	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_HIDE");
		
		if (cachedBitmap != null) {
			// The image is cleared before the bitmap is recycled so the view never draws a
			// recycled bitmap.
			this.setImageBitmap(null);
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}
	
	@Override
	public void show() { // Reload the bitmap in case it was released
		if (cachedBitmap == null) {
			loadBitmap();
		}
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		BookController.getInstance().runBehaviors(componentData, "BEHAVIOR_ON_SHOW");
	}

	@Override
	public void detach() {
		this.setImageBitmap(null);
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}
	
	@Override
	public void pause() {
		// Only sets a flag that playAnimation reads; a running animation is not stopped.
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}
	
	/**
	 * An empty override, so rotation set through View has no effect; the angle is applied to the
	 * bitmap in loadBitmap from componentData.rotation.
	 */
	@Override
	public void setRotation(float angle) {
	}
}
