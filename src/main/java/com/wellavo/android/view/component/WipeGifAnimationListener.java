/*
 * Forwards an ImageWipeGifComponent's animation start and end to its element's actions as play and
 * end events, without changing visibility. Each event is tagged with the animation's position in
 * the component's animation set.
 */
package com.wellavo.android.view.component;

import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class WipeGifAnimationListener implements Animation.AnimationListener {

	final ImageWipeGifComponent component;

	WipeGifAnimationListener(ImageWipeGifComponent component) {
		this.component = component;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Position -1, for an animation not in the set, is sent as "-1".
		String index = "" + component.animationSet.getAnimations().indexOf(animation);
		ComponentFactory.dispatchEvent(component.element.actions, index, "BEHAVIOR_ON_ANIMATION_PLAY_AT");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String index = "" + component.animationSet.getAnimations().indexOf(animation);
		ComponentFactory.dispatchEvent(component.element.actions, index, "BEHAVIOR_ON_ANIMATION_END_AT");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

}
