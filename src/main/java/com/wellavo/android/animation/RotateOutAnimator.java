/*
 * Creates a flip built with a true flag together with a fade from opaque to clear, both with no
 * start offset, and returns the inherited list.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

public class RotateOutAnimator extends BaseAnimator {

	public ArrayList<Animation> createFlipOutFromRect(int fromWidth, int fromHeight, int toWidth, int toHeight) {

		FlipAnimation flip = new FlipAnimation(true);
		flip.initialize(fromWidth, fromHeight, toWidth, toHeight);
		flip.setDuration(getDuration());
		flip.setRepeatCount(getRepeatCount());
		flip.setAnimationListener(this);

		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(getDuration());
		alpha.setRepeatCount(getRepeatCount());
		alpha.setAnimationListener(this);
		// Fill-after keeps the flip's final transform applied once it ends; the fade does not set
		// it.
		flip.setFillAfter(true);
		addAnimation(flip);
		addAnimation(alpha);
		return animations;
	}
}
