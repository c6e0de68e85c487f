/*
 * Shows one page image inside a view group, animates it, and lets the reader press, drag and drop
 * it. load takes the size from the layout params and the start position from the component data,
 * then builds the inner image view and fills it through loadBitmap. The animation loader is built
 * on the first play and kept. Touches go to a shared touch handler first and then drive dragging,
 * with element.x and element.y kept in step with the view's place. On release the view may be
 * tested against a linked spot component, and it can snap back to where the press began.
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
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.view.host.GestureHolder;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;
import java.util.ArrayList;

public class ImageWipeComponent extends ViewGroup implements
		Animation.AnimationListener, ComponentView, ComponentLifecycle, AnimationAwareComponent {

	private ImageView imageView = null;
	public ComponentData element = null;
	public AnimationSet animationSet = null;
	private Callback listener;
	private AnimationLoader animationFactory = null;
	private Animation animation = null;
	private boolean paused = false;

	public ImageWipeComponent(Context context, ComponentData element)
	{
		super(context);
		setData(element);

	}

	public ImageWipeComponent(Context context) {
		super(context);

	}

	@Override
	public ComponentData getData() {
		return element;
	}
	/**
	 * Builds the animation set from the component's animation list, the layout size, the screen
	 * size and the data position. Each child animation gets its own wipe listener, while the set
	 * itself reports to this component, and fill-after keeps the final state. When the set is
	 * empty, animationFactory is still non-null, so neither play method builds it again.
	 */
	private void prepareAnimation()
	{
		this.animationFactory = new AnimationLoader(element.animations);
		animationSet =
			this.animationFactory.createAnimationSet(this.getLayoutParams().width,this.getLayoutParams().height, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight,element.x,element.y);

		if(this.animationSet == null||this.animationSet.getAnimations().size()==0)
			return ;

		for(Animation anim : this.animationSet.getAnimations())
		{
			anim.setAnimationListener(new WipeAnimationListener(this));
		}
		this.animationSet.setAnimationListener(this);
		this.animationSet.setFillAfter(true);
	}
	/**
	 * Plays one animation of the set, chosen by its index, on the whole component rather than on
	 * the image view.
	 */
	public void playAnimation(int sequence)
	{
		if(this.animationFactory == null)
		{
			prepareAnimation();
		}
		// Sequences at or beyond the animation count are ignored, and so is any sequence when
		// prepareAnimation found no animations.
		if(this.animationSet != null && sequence < this.animationSet.getAnimations().size())
		{
			 startAnimation(this.animationSet.getAnimations().get(sequence));
		}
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
		// These become the normal size for the press enlargement and the snap-back target; the
		// image view must exist before loadBitmap, which sets its bitmap.
		this.width = this.getLayoutParams().width;
		this.height = this.getLayoutParams().height;
		
		this.savedLeft = this.getData().x;
		this.savedTop = this.getData().y;

		imageView = new ImageView(this.getContext());
		loadBitmap();
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
	}

	public AnimationSet getAnimationSet() {
		return animationSet;

	}

	@Override
	public void layout() {

	}
	Bitmap wipeBitmap;
	@Override	public void onAnimationFinished() {

	}

	/**
	 * Loads the file named in the data at the layout size and, for a non-zero rotation, replaces
	 * it with a rotated copy. The angle is shifted by 360 and taken modulo 360, so -90 becomes 270
	 * and 450 becomes 90. The copy is cut from the top-left width-by-height region, so the loaded
	 * bitmap must be at least that large.
	 */
	public void loadBitmap() {
		this.width = this.getLayoutParams().width;
		this.height = this.getLayoutParams().height;
		
		int []  des = new int[2];
		des[0] = width;
		des[1] = height;
		
		wipeBitmap =BitmapLoader.load(this.getData().fileName,this.getContext(),des);
		 if (element.rotation != 0) {
		        float degrees = (360 + element.rotation) % 360;
		        Matrix mtx = new Matrix();
		        mtx.setRotate(degrees);
		        Bitmap scaleBitmap = Bitmap.createBitmap(wipeBitmap, 0, 0, des[0], des[1], mtx, true);
		        // When createBitmap hands back the same object there is nothing to recycle.
		        if (scaleBitmap != wipeBitmap)
		            wipeBitmap.recycle();
		        wipeBitmap = scaleBitmap;
		    }
		
		imageView.setImageBitmap(wipeBitmap);
	}

	/**
	 * Runs the animation set on the image view while the component itself runs the loader's wipe
	 * animation, so the two play together. A call made while paused only clears the flag and plays
	 * nothing, so the next call plays. Errors raised while starting are logged, not thrown.
	 */
	@Override
	public void playAnimation() {
		if(element.animations==null||paused) {
			paused = false;
	         return;
		}

		paused = false;

		if(this.animationFactory == null)
		{
			prepareAnimation();
		}
		if(this.animationFactory !=null)
		{
			animation = this.animationFactory.getWipeAnimation();
			try{
		   imageView.startAnimation(animationSet);
		   startAnimation(animation);
			}catch(Exception e)
			{
				Log.e("ImageWipeComponent playAimation","error",e);
			}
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

	@Override
	public void recycle()
	{
		try
		{
			if(wipeBitmap!=null) {

				wipeBitmap.recycle();
				wipeBitmap = null;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void detach() {

	}

	@Override
	public void setRotation(float rotation) {

	}

	/**
	 * Reports the end of the whole set by ticking the callback from setCallback, which must
	 * therefore be set before any animation ends, and then runs the end behaviours.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		this.listener.tick();
		BookController.getInstance()
		.runBehaviors(element, "BEHAVIOR_ON_ANIMATION_END");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.setVisibility(View.VISIBLE);
		BookController.getInstance()
		.runBehaviors(element, "BEHAVIOR_ON_ANIMATION_PLAY");
	}
	/**
	 * Normal size, read from the layout params; the press enlargement and its undo are computed
	 * from it.
	 */
	int width = 0;
	int height = 0;
	/**
	 * Data position at load, restored by snap-back.
	 */
	int savedLeft = 0;
	int savedTop = 0;
	 /**
	  * View bounds at the last press.
	  */
	 int initLeft = 0  ;
	 int initTop = 0 ;
	 int initRight = 0;
	 int initBottom = 0;
	 // last raw touch position while dragging
	 int downX = 0;
	 int downY = 0;
	 //behaviros
	 boolean spotStarted = false;
	 /**
	  * Found on the first release that has spot behaviours; stays null when none exist.
	  */
	 ComponentView spotComponent = null;
	 /**
	  * Handles touches only while the view is visible. It returns true for each event, or false
	  * after logging when handling throws. On press, a draggable view grows to 120%: with width
	  * 200 the new width is 240, and element.x becomes the left edge minus 20. Click behaviours
	  * run on every press, whether or not the view is draggable.
	  */
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 if(getVisibility() != View.VISIBLE)
		 {
		  return false;
		 }
		 
		 // Each event is first passed to the touch dispatcher when useGestureDetector is off, and
		 // otherwise to the shared gesture detector.
		 if(!AppConfig.useGestureDetector)
		 {
			 TouchDispatcher.getInstance().handleTouch(event);
		 }else
		 {
			 GestureHolder.getInstance().detector.onTouchEvent(event);
		 }
		 
		 try{ 
						 switch (event.getAction()) {
		                case MotionEvent.ACTION_DOWN :
		                	downX = (int)event.getRawX();
		                	downY = (int)event.getRawY();

							initLeft = getLeft();
							 initTop = getTop();
							 initRight = getRight();
							initBottom = getBottom();

		     			if(this.getData().draggable)
	     			{
		     			 // enlarge by 20% around the centre while held
		     			 int newWidth = (int) (width*1.2);
		     			 int newHeight = (int) (height*1.2);
		     			 this.setLayoutParams(new LayoutParams(newWidth,newHeight));
		     			 this.requestLayout();
		                 int newLeft = (int)(getLeft() - width*0.1);
		                 int newTop = (int)(getTop() - height*0.1);   
		                 this.element.x = newLeft;
		                 this.element.y = newTop;   
					}
		                	   BookController.getInstance()
		                	   .runBehaviors(getData(), "BEHAVIOR_ON_CLICK");
		                    break;
		                case MotionEvent.ACTION_MOVE :
						if (!this.getData().draggable)
		                    break;
		                dragTo(event);
		                 break;
		                 
		                default:
		                	break;
		                case MotionEvent.ACTION_UP:
		                	
		                	if (this.getData().draggable) {
		                		this.setLayoutParams(new LayoutParams(width,height));
		                		this.requestLayout();
		                	}
                         BookController.getInstance()
                                         .runBehaviors(getData(), "BEHAVIOR_ON_MOUSE_UP");
		                	 
						checkSpotBehavior(event);

						    // Undoes the 10% offset applied on press to a draggable view left where it
						    // was dropped; with width 200 this adds 20 back to the left edge before it
						    // is stored in element.x. A snap-back view is back at its recorded position.
						    if (this.getData().draggable && !element.snapBack) {
						    int oldX = (int)(this.getLeft()+width*0.1);
						    int oldY = (int)(this.getTop()+height*0.1);
						    element.x = oldX;
						    element.y = oldY; 
						    }
		         }
						 return true;
						 }  catch(Exception e)
						 {
							 Log.e("wellavo", "img click error", e);
						 }
			
	         return false;
		}
	 
	boolean exitedSpot = false;
	boolean enteredSpot = false;
	/**
	 * On a release, if no spot component has been searched for yet, looks for an enter-spot or
	 * out-spot behaviour and finds the component named by its url on the current page. With
	 * several such behaviours the last one wins, and once any has been seen the search stops. The
	 * view is inside the spot only when its whole current bounds lie within the spot's data
	 * position and layout size. Enter and out behaviours fire only on a change; since both flags
	 * start false, a first release outside fires out-spot once.
	 */
	private void checkSpotBehavior(MotionEvent event)
     {
     	if (!spotStarted) {
     		try {
     			if (element.actions != null && element.actions.size() != 0) {
         			for (Behavior elBehavior : element.actions) {
         				if (elBehavior.name.equals("BEHAVIOR_ON_OUT_SPOT") || elBehavior.name.equals("BEHAVIOR_ON_ENTER_SPOT")) {
         					spotComponent = BookController.getInstance().getCurrentPage().findComponent(elBehavior.url);
         					spotStarted = true;
         				}
         			}
     			}
			}
			catch (Exception ex) {
				Logger.log("Container", "runBehavior", ex.toString());
			}
     	} 
     	//时刻判断与spot的关系    
     	if (spotComponent != null && spotStarted) {
     		int left = getLeft();
     		int top = getTop();
     		int right = getRight();
     		int bottom = getBottom();
     		
     		Rect curComponentRect = new Rect(left, top, right, bottom);
     		
     		int leftSpot = spotComponent.getData().x;
     		int topSpot = spotComponent.getData().y;
     		int rightSpot = spotComponent.getData().x + ((View)spotComponent).getLayoutParams().width;
     		int bottomSpot = spotComponent.getData().y + ((View)spotComponent).getLayoutParams().height;
     		
     		Rect spotRect = new Rect(leftSpot, topSpot, rightSpot, bottomSpot);
     		
     		if (spotRect.contains(curComponentRect)) {
     			exitedSpot = false;
     			if (!enteredSpot) {
     				BookController.getInstance()
    				.runBehaviors(element, "BEHAVIOR_ON_ENTER_SPOT");
     				enteredSpot = true;
     			}
     		} else {
     			enteredSpot = false;
     			if (!exitedSpot) {
         			BookController.getInstance()
        				.runBehaviors(element, "BEHAVIOR_ON_OUT_SPOT");
         			exitedSpot = true;
     			} 
     		}
     	}
     	
		// put the view back where the drag started
		if (element.snapBack) {
			bringToFront();
			layout(initLeft, initTop, initRight, initBottom);
			element.x = savedLeft;
			element.y = savedTop;
		}
     }

     /**
      * Moves the view by the raw distance since the last event, then stores the new raw point so
      * the next move is measured from it. The clamping keeps the size: with width 240 and screen
      * width 1080, the left edge stays at or above -24 and the right edge at or below 1104. The
      * data position follows the new top-left corner.
      */
     private void dragTo(MotionEvent event) {
      int movex = (int)event.getRawX() - downX ;
      int movey = (int)event.getRawY() - downY; 
     
      int leftMar = this.getLeft()+ movex ;
      int topMar = this.getTop()+ movey;
      int rightMar = this.getRight() + movex ;
      int bottomMar = this.getBottom() + movey ;
   
      // keep at most 10% of the view outside the screen
      if( leftMar <  (int)(getWidth()*-0.1))
      {
      	leftMar = (int)(getWidth()*-0.1);
      	rightMar  = leftMar + this.getWidth();
      }
      if(rightMar > (int)(ScreenMetrics.screenWidth +this.getWidth()*0.1))
      {
      	rightMar = (int)(ScreenMetrics.screenWidth +this.getWidth()*0.1);
      	leftMar = rightMar - this.getWidth();
      }
      if(topMar < (int)(getHeight()*-0.1))
      {
      	topMar = (int)(getHeight()*-0.1);
      	bottomMar = topMar + this.getHeight();
      }
      if( bottomMar > (int)(ScreenMetrics.screenHeight +this.getHeight()*0.1))
      {
      	bottomMar = (int)(ScreenMetrics.screenHeight+this.getHeight()*0.1);
      	topMar = bottomMar - this.getHeight();
      }
   
       layout(leftMar, topMar, rightMar, bottomMar);    
 
       downX = (int)event.getRawX();
       downY = (int)event.getRawY();

      this.element.x = leftMar;
      this.element.y = topMar;       
      }
	
	  /**
	   * The image view fills the component from its own origin, whatever the parent bounds.
	   */
	  @Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
		        if (imageView != null) {
		        	imageView.layout(0, 0, r - l, b - t);
		        }
		    }

		/**
		 * Only sets the flag read by the next playAnimation; a running animation keeps going.
		 */
		@Override
		public void pause() {
			paused = true;
		}

		@Override
		public void resume() {
			
		}

}
