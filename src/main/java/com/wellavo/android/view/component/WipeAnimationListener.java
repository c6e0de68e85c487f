/*
 * Reports an ImageWipeComponent's animation start and end to its element's actions as play and end
 * events, and shows the view when an animation starts. Each event is tagged with the animation's
 * position in the component's animation set, and repeats are ignored.
 */
package com.wellavo.android.view.component;

import android.view.View;
import android.view.animation.Animation;

import com.wellavo.android.view.component.factory.ComponentFactory;

class WipeAnimationListener implements Animation.AnimationListener {

	final ImageWipeComponent component;

	WipeAnimationListener(ImageWipeComponent component) {
		this.component = component;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 开始Wipe效果
		component.setVisibility(View.VISIBLE);
		// An animation missing from the set gives -1, sent as "-1".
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
