/*
 * Plays the animations of an AnimationSet one after another instead of together, and repeats the
 * whole sequence animationCount times. Each step's end callback starts the next step. After the
 * last run, the view's data position is shifted by offsetX/offsetY, and the view is laid out
 * there. Call setAnimationSet before play. DelayedStartTimer reads the package-private view,
 * animationSet and currentIndex to start a delayed first step.
 */
package com.wellavo.android.animation;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.component.AnimationAwareComponent;
import com.wellavo.android.view.component.base.ComponentView;

public class AnimationSequencer implements Animation.AnimationListener {

	private int startDelay=0;
	/**
	 * The index of the step playing now. It is shared with DelayedStartTimer.
	 */
	int currentIndex=0;
	private int playedCount=0;
	View view;
	AnimationSet animationSet;
	private float offsetX;
	private float offsetY;
	private int animationCount;
	
	public AnimationSet getAnimationSet(){
		return animationSet;
	}
	
	public void setOffsetY(float offsetY){
		this.offsetY=offsetY;
	}
	
	public void setStartDelay(int delay){
		this.startDelay=delay;
	}
	
	public void play(View view){
		this.view = view;		
		// Each step gets this listener only just before it plays, so the chain continues through
		// onAnimationEnd.
		animationSet.getAnimations().get(currentIndex).setAnimationListener(this);		
		if(startDelay>0){
			(new DelayedStartTimer(this,startDelay,100)).start();			
		}else{
			this.view.startAnimation(animationSet.getAnimations().get(currentIndex));
		}
		
		// Counts the first run of the full sequence; each restart in onAnimationEnd counts the next.
		playedCount++;
	}
	
	public void setAnimationSet(AnimationSet animationSet){
		this.animationSet=animationSet;
	}
	
	public int getStartDelay(){
		return startDelay;
	}
	
	public void setOffsetX(float offsetX){
		this.offsetX=offsetX;
	}

	public void setAnimationCount(int count){
		this.animationCount=count;
	}
	
	public float getOffsetY(){
		return this.offsetY;
	}
	
	public float getOffsetX(){
		return this.offsetX;
	}
	
	public int getAnimationCount(){
		return this.animationCount;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {		
		currentIndex= currentIndex+ 1;		
		// Step ended and more remain: move on to the next one.
		if(currentIndex < animationSet.getAnimations().size() ){			
			animationSet.getAnimations().get(currentIndex).setAnimationListener(this);
			view.startAnimation(animationSet.getAnimations().get(currentIndex));
		}else 
		{

			// With animationCount 2: play sets playedCount to 1, the first end restarts with
			// playedCount 2, and the second end finishes. A count of 0 or 1 finishes after the
			// first run.
			if(playedCount >= animationCount){
				// the next play starts the sequence and its count anew
				currentIndex=0;
				playedCount=0;
				// all runs played: move the view to where the animation left it
				TranslateAnimation a=new TranslateAnimation(0, 0, 0, 0);
				 Log.i("ImageGifComponent onAnimationEnd","Location translate.........");				 
				 // The zero-distance translate takes the place of the finished step's
				 // transformation, so the view is drawn at its laid-out position.
				 view.setAnimation(a);
				 float width  = view.getLayoutParams().width;
				 float height = view.getLayoutParams().height;
				 // For example, data.x 100 with offsetX 50 gives left 150 and right 150 plus the
				 // width. The data is updated too, so later layouts keep the new place.
				 float left   = ((ComponentView)view).getData().x +offsetX;
				 float top    = ((ComponentView)view).getData().y +offsetY;
				 
				 float right  =  (left+width);
				 float bottom  = (top+ height);	
				 
				((ComponentView)view).getData().x = (int)left;
				((ComponentView)view).getData().y = (int)top;
				view.layout((int)left,(int) top, (int)right, (int)bottom);
				
				
				BookController.getInstance().runBehaviors(((ComponentView) view).getData(), "BEHAVIOR_ON_ANIMATION_END");
				
				if (view instanceof AnimationAwareComponent) 
	        	{
	        		((AnimationAwareComponent) view).onAnimationFinished();
	        	}
			}else{
				// Restarts from the first animation and counts that run.
				currentIndex=0;
				playedCount++;
				animationSet.getAnimations().get(currentIndex).setAnimationListener(this);
				view.startAnimation(animationSet.getAnimations().get(currentIndex));				
				// The component is told after every run, not just the final one.
				if (view instanceof AnimationAwareComponent) 
	        	{
	        		((AnimationAwareComponent) view).onAnimationFinished();
	        	}
			}
				
		}
				
	}
	

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		 
		// Fires at the start of every step, so the behavior runs once per step.
		BookController.getInstance().runBehaviors(((ComponentView)view).getData(), "BEHAVIOR_ON_ANIMATION_PLAY");
	}

}
