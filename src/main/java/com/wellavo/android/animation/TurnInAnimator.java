/*
 * Builds a turn-in effect of three parallel parts over the base duration: a fade from clear to
 * opaque, a rotation from 90 degrees back to 0, and a growth from a tenth of full size, the last
 * two pivoting on the view's centre.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

public class TurnInAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {
		Animation aplha = new AlphaAnimation(0.0f, 1.0f);
		aplha.setDuration(getDuration());
		aplha.setRepeatCount(getRepeatCount());
		aplha.setAnimationListener(this);
		animations.add(aplha);

		Animation rotate = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Only the fade has this animator as listener, so start, end and repeat callbacks come
		// from it alone.
		rotate.setDuration(getDuration());
		rotate.setRepeatCount(getRepeatCount());
		animations.add(rotate);
		Animation scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(getDuration());
		scale.setRepeatCount(getRepeatCount());
		animations.add(scale);
		return animations;
	}

}
