/*
 * Sends an ImageComponent's animation start and end to its actions as play and end events, and
 * shows the view on start. Rather than a fixed index, each event is tagged with the animation's
 * own position in the component's animation set.
 */
package com.wellavo.android.view.component;

import android.view.View;
import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class RepeatListener implements Animation.AnimationListener {

	final ImageComponent component;

	RepeatListener(ImageComponent component) {
		this.component = component;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
			// 开始出现对象
			component.setVisibility(View.VISIBLE);
			// An animation that is not in the set has position -1, so its event is tagged "-1".
			String index = "" + component.animationSet.getAnimations().indexOf(animation);
			ComponentFactory.dispatchEvent(component.componentData.actions, index, "BEHAVIOR_ON_ANIMATION_PLAY_AT");
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Uses the same lookup as at start, so a play event and its end event carry the same tag.
		String index = component.animationSet.getAnimations().indexOf(animation) + "";
		ComponentFactory.dispatchEvent(component.componentData.actions, index, "BEHAVIOR_ON_ANIMATION_END_AT");
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
