/*
 * Shrinks the view about its centre from full size to nothing while fading it out, appending both
 * parts with the base duration, repeat count and listener.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

public class ZoomInAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {
		Animation aa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		aa.setDuration(getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);
		this.animations.add(aa);
		// Both parts report to this animator, so each callback arrives twice, once from each part.
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(getDuration());
		alpha.setRepeatCount(getRepeatCount());
		alpha.setAnimationListener(this);
		this.animations.add(alpha);
		return animations;
	}

}
