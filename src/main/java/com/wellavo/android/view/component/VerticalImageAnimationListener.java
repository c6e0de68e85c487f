/*
 * Forwards a VerticalImageComponent's animation start and end to its model's actions as play and
 * end events. Each event is tagged with the animation's position in the component's animation set,
 * and repeats are ignored.
 */
package com.wellavo.android.view.component;

import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class VerticalImageAnimationListener implements Animation.AnimationListener {

	final VerticalImageComponent component;

	VerticalImageAnimationListener(VerticalImageComponent component) {
		this.component = component;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// indexOf returns -1 for an animation outside the set, which is then sent as "-1".
		String index = component.animationSet.getAnimations().indexOf(animation) + "";
		ComponentFactory.dispatchEvent(component.model.actions, index, "BEHAVIOR_ON_ANIMATION_END_AT");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		String index = component.animationSet.getAnimations().indexOf(animation) + "";
		ComponentFactory.dispatchEvent(component.model.actions, index, "BEHAVIOR_ON_ANIMATION_PLAY_AT");

	}

}
