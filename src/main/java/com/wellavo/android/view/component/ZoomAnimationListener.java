/*
 * Reports an ImageZoomComponent's animation start and end to its element's actions as play and end
 * events. Each event is tagged with the animation's position in the component's animation set, and
 * repeats are ignored.
 */
package com.wellavo.android.view.component;

import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class ZoomAnimationListener implements Animation.AnimationListener {

	final ImageZoomComponent component;

	ZoomAnimationListener(ImageZoomComponent component) {
		this.component = component;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// indexOf gives -1 for an animation outside the set, so the tag is then "-1".
		String index = "" + component.animationSet.getAnimations().indexOf(animation);
		ComponentFactory.dispatchEvent(component.element.actions, index, "BEHAVIOR_ON_ANIMATION_PLAY_AT");

	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 播放Zoom完毕
		String index = "" + component.animationSet.getAnimations().indexOf(animation);
		ComponentFactory.dispatchEvent(component.element.actions, index, "BEHAVIOR_ON_ANIMATION_END_AT");
	}

}
