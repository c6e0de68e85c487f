/*
 * Shows a page image in a touch-zoomable image view and plays its animations with an optional
 * delay and repeat. load opens the file from the file system or through the context, as the app
 * config says. loadImage then decodes, scales and possibly rotates the image before handing it to
 * the view. playAnimation builds a fresh animation set, and the end handler either restarts it
 * through a delay timer or reports completion.
 */
package com.wellavo.android.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.wellavo.android.animation.AnimationLoader;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.callback.Callback;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.component.zoom.ImageViewTouch;

import java.io.IOException;
import java.io.InputStream;

public class ImageZoomComponent extends ImageViewTouch implements
		Animation.AnimationListener,ComponentView, ComponentLifecycle, AnimationAwareComponent {

	 public ComponentData element = null;
	 public AnimationSet animationSet = null;
	 private Callback listener;
	 private boolean paused = false;

	public ImageZoomComponent(Context context, ComponentData element)
	{
		super(context, null);
		setData(element);

	}

	public ImageZoomComponent(Context context, AttributeSet attrs)
	{
		super(context,attrs);

	}

	@Override
	public ComponentData getData() {
		return element;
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
	/**
	 * Decoded, scaled and rotated bitmaps, kept so recycle can release them.
	 */
	Bitmap bitmap = null;
	Bitmap scaledBitmap = null;
	Bitmap rotatedBitmap = null;
	/**
	 * Decodes with purgeable, input-sharing options and a 512,000-byte temp buffer. A rotated
	 * image is scaled to the data's width and height and then rotated whole; an unrotated image is
	 * scaled to the layout size. Each intermediate bitmap is recycled once a different copy
	 * replaces it, and the stream is closed after decoding.
	 */
	@Override
	public void loadImage(InputStream stream) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		 options.inDither = false;	 
		 options.inPurgeable=true;
		 options.inInputShareable=true;
		 options.inTempStorage=new byte[512*1000];
	 try{
		  bitmap = BitmapFactory.decodeStream(stream, null,options);
	 }catch(Exception e)
	 {
		 
	 }catch (OutOfMemoryError e) {
		    // Retries at half resolution, from the file opened again.
		    options.inSampleSize = 2;
		    stream = BitmapLoader2.getInstance().openStream(getContext(), getData().fileName.trim());
		    bitmap = BitmapFactory.decodeStream(stream, null, options);
		}
		  try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		int width= getLayoutParams().width;
		int height= getLayoutParams().height;
		if(element.rotation!=0 && bitmap!=null)
        {

            scaledBitmap =
                    Bitmap.createScaledBitmap(bitmap,(int) getData().width, (int)getData().height, true);
            if (scaledBitmap != bitmap)
                bitmap.recycle();
  
            Matrix mtx = new Matrix();
            mtx.setRotate(element.rotation);
            rotatedBitmap =  Bitmap.createBitmap(scaledBitmap, 0, 0, (int) getData().width, (int)getData().height, mtx, true);

            if (rotatedBitmap != scaledBitmap)
                scaledBitmap.recycle();
            setImageBitmapReset(rotatedBitmap, true);
   
        }else if(bitmap!= null)
		{
			scaledBitmap =  Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaledBitmap != bitmap)
				bitmap.recycle();
			setImageBitmapReset(scaledBitmap, true);
		    // bitmap has already been recycled above unless it is the one shown, which stays.
		    if (scaledBitmap != bitmap)
		    	BitmapLoader.recycle(bitmap);
			
		}
	}

	/**
	 * Running out of memory while opening or decoding is logged, not thrown.
	 */
	@Override
	public void load() {
		try{
			if (AppConfig.useFileSystem) {
				loadImage(BitmapLoader2.getInstance().openStream(getData().fileName.trim()));
			} else {
				loadImage(BitmapLoader2.getInstance().openStream(getContext(), getData().fileName.trim()));
			}
		}catch(OutOfMemoryError error)
		{
			Logger.log("imagecomponents", "load", error.toString());
		}
	}

	@Override
	public void layout() {

	}

	@Override
	public void onAnimationFinished() {

	}

	/**
	 * Builds a new loader and set on each call from the layout size, the screen size and the data
	 * position. Nothing starts if the set is null or the first animation has no type, and a call
	 * made while paused only clears the flag. A positive delay defers the start: a delay of 1.5
	 * becomes 1500 for a ZoomDelayTimer. A delay that fails to parse is logged with the other
	 * start errors.
	 */
	@Override
	public void playAnimation() {
		if(element.animations==null||paused) {
			paused = false;
	         return;
		}
		paused = false;
	       
		 AnimationLoader animationFactory = new AnimationLoader(element.animations);
		 animationSet= animationFactory.createAnimationSet(getLayoutParams().width, getLayoutParams().height, ScreenMetrics.screenWidth,ScreenMetrics.screenHeight, element.x, element.y);
		
		 if(animationSet==null||element.animations.get(0).animationType==null||"".equals(element.animations.get(0).animationType))
		 {
	         return;
		 }
	        setVisibility(View.VISIBLE); 

	        for(Animation anim : animationSet.getAnimations())
	        {
	        	anim.setAnimationListener(new ZoomAnimationListener(this));
	        }
	        
	        animationSet.setAnimationListener(this);
        try{
		        	if(element.animations.get(0).animationType.equals("ANIMATION_ROTATEOUT"))
		        	{
		        		rotateOut = true;
		        	}	
		        	
		        	if(Float.valueOf(element.animations.get(0).delay)>0)
		        	{
		        		// delay is given in seconds
		        		int delay = (int) (Float.valueOf(element.animations.get(0).delay)*1000);
		        		new ZoomDelayTimer(this, delay,100).start();
		        	}else
		        	{
		        		startAnimation(animationSet);
		        	}
	        	}catch(Exception e)
	        	{
	        		Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW",e);
	        	}

		
	}

	/**
	 * The listener is removed before cancelling because cancel reports an end, and onAnimationEnd
	 * would then restart or complete the animation. A set that has already ended is left as it is.
	 */
	@Override
	public void stopAnimation() {
		if (animationSet != null) {
			try {
			
				animationSet.setAnimationListener(null);
				if (animationSet.hasEnded()) {
				} else {
					animationSet.cancel();
					animationSet.reset();
					clearAnimation();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("df", "dfd", "ffd");
			}
		}
	}

	@Override
	public void hide() {
		clearAnimation();
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(element, "BEHAVIOR_ON_HIDE");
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
		   if(bitmap!=null)
		   {
		     bitmap.recycle();
		     
		     bitmap= null;
		   }
		  
		   if(scaledBitmap!=null)
		   {
		     scaledBitmap.recycle();
		     scaledBitmap= null;
		   }
		   if(rotatedBitmap!=null)
		   {
			   BitmapLoader.recycle(rotatedBitmap);
		   }
		   setImageBitmap(null);
	 }
	@Override
	public void detach() {

	}

	@Override
	public void setRotation(float rotation) {

	}

	private int playedCount=0;
	/**
	 * The repeat value comes from the first animation and must be an integer. A repeat of 1
	 * completes on the first end. A larger repeat restarts until playedCount reaches it, so the
	 * set runs repeat plus one times: with 3, the first three ends raise the count to 3, and the
	 * fourth end completes. Completion hides a rotate-out view, ticks the callback and runs the
	 * end behaviours.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		ActionModel model = element.animations.get(0);

		int x = Integer.valueOf(model.repeat);
		if (x == 0) {
			 // 0 repeats forever
			 delayTimer = new ZoomDelayTimer(this,0,100);
	            delayTimer.start();
		} else if(x == 1){

			if(rotateOut)
			{
				setVisibility(View.GONE);
			}
			
			this.listener.tick();
			BookController.getInstance()
					.runBehaviors(element, "BEHAVIOR_ON_ANIMATION_END");

		}else if(playedCount<x)
		{
			playedCount++;
			delayTimer = new ZoomDelayTimer(this,0,100);
			delayTimer.start();

		}else
		{

			if(rotateOut)
			{
				setVisibility(View.GONE);
			}
			
			this.listener.tick();
			BookController.getInstance()
					.runBehaviors(element, "BEHAVIOR_ON_ANIMATION_END");
		}
	}

	/**
	 * Timer for the latest restart; each restart replaces it.
	 */
	ZoomDelayTimer delayTimer = null;

	/**
	 * Set when the first animation is ANIMATION_ROTATEOUT, so that completion hides the view.
	 */
	private boolean rotateOut = false;
	
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Consumed by the next playAnimation, which then skips one play.
	 */
	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		
	}

}
