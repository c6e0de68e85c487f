/*
 * Builds an animation set from a list of actions and plays it on a component view, either at once
 * or after the first action's delay. AnimationLoader turns the actions into the set, sized by the
 * view's layout params and the screen size. The player then listens to that set and makes the view
 * visible when it starts.
 */
package com.wellavo.android.animation;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.util.StringUtil;
import com.wellavo.android.view.component.base.ComponentView;

import java.util.ArrayList;

public class AnimationPlayer implements Animation.AnimationListener {

	private ComponentView target;	
	private String animationName;
	 
	
	/**
	 * Needs at least one action and a view that is a ComponentView. Only the first action's type
	 * and delay are read.
	 */
	public void play(ArrayList<ActionModel> actions, View view,int count,int width){
		AnimationSet aniSet = new AnimationLoader(actions).createAnimationSet(
				view.getLayoutParams().width,
				view.getLayoutParams().height,
				ScreenMetrics.screenWidth,
				ScreenMetrics.screenHeight,
				count, width);
		
		if(aniSet != null){		
			target = (ComponentView)view;
			animationName= actions.get(0).animationType;
			// Keeps the end state on screen after the set finishes, rather than snapping back to
			// the start.
			aniSet.setFillAfter(true);
			aniSet.setAnimationListener(this);				
			try
			{
				if(actions.get(0).animationType.equals("ANIMATION_ROTATEOUT"))
				{	
				}					
				if(Float.valueOf(actions.get(0).delay).floatValue() > 0.0F)
				{	
					// The delay is in seconds, so "1.5" becomes 1500 ms. A delay that fails to
					// parse throws, lands in the catch below and leaves the animation unstarted.
					int delay = (int)(Float.valueOf(actions.get(0).delay).floatValue() * 1000F);
					(new DelayedPlayTimer(this, delay, 100L,
							view, aniSet)).start();					
				} else							
				{	
					view.startAnimation(aniSet);
				}
			}
			catch (Exception e)
			{
				Log.e("ImageComponent playAnimation", "ANIMATION_SEESAW", e);
			}
	
		}		
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// This covers views that start hidden: they appear only when the animation actually
		// begins.
		if (!StringUtil.isEmpty(animationName)) {

			if (((View)target).getVisibility() != View.VISIBLE) {
				target.show();
			}
		}
		
	}

	
	
}
