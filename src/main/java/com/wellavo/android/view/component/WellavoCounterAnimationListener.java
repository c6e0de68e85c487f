/*
 * Passes a WellavoCounterComponent's animation start and end to its counter data's actions as play
 * and end events. Each event is tagged with the animation's position in the component's animation
 * set, and repeats are ignored.
 */
package com.wellavo.android.view.component;

import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class WellavoCounterAnimationListener implements Animation.AnimationListener {

	final WellavoCounterComponent component;

	WellavoCounterAnimationListener(WellavoCounterComponent component) {
		this.component = component;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// An animation outside the set has position -1, so its event carries "-1".
		String index = component.animationSet.getAnimations().indexOf(animation) + "";
		ComponentFactory.dispatchEvent(component.counterData.actions, index, "BEHAVIOR_ON_ANIMATION_END_AT");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		String index = component.animationSet.getAnimations().indexOf(animation) + "";
		ComponentFactory.dispatchEvent(component.counterData.actions, index, "BEHAVIOR_ON_ANIMATION_PLAY_AT");
	}

}
