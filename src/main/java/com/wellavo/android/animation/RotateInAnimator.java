/*
 * Creates a fade from clear to opaque that runs alongside a flip built with a false flag, both
 * delayed by the base start offset.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

public class RotateInAnimator extends BaseAnimator {

	public ArrayList<Animation> createFlipInFromRect(int fromWidth, int fromHeight, int toWidth, int toHeight) {
		FlipAnimation flip = new FlipAnimation(false);
		flip.initialize(fromWidth, fromHeight, toWidth, toHeight);
		flip.setDuration(getDuration());
		flip.setRepeatCount(getRepeatCount());
		flip.setAnimationListener(this);
		flip.setStartOffset(getStartOffset());

		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(getDuration());
		alpha.setRepeatCount(getRepeatCount());
		alpha.setStartOffset(getStartOffset());
		alpha.setAnimationListener(this);
		// The fade goes into the list ahead of the flip, and both carry the same start offset so
		// they begin together.
		addAnimation(alpha);
		addAnimation(flip);
		return animations;

	}

}
