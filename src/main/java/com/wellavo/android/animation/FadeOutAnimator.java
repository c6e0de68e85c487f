/*
 * Builds a single fade from fully opaque to fully clear, using the base animator's duration and
 * repeat count, and reports its events to this animator.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

public class FadeOutAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {
		Animation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setDuration(getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);
		this.animations.add(aa);
		return animations;
	}

}
