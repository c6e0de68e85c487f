/*
 * Grows the view about its centre from a tenth of full size while fading it in; both parts share
 * the base timing and this listener.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

public class ZoomOutAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {
		// Starting at 0.1 rather than 0 means a 200 px wide view first appears 20 px wide.
		Animation aa = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		aa.setDuration(getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);
		this.animations.add(aa);
		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(getDuration());
		alpha.setRepeatCount(getRepeatCount());
		alpha.setAnimationListener(this);
		this.animations.add(alpha);
		return animations;
	}

}
