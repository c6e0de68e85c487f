/*
 * Builds one scale animation between the sizes given at construction, pivoting on the view's
 * centre.
 */
package com.wellavo.android.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

public class ScaleAnimator extends BaseAnimator {
	float fromX = 0;
	float fromY = 0;
	float toX = 0;
	float toY = 0;

	/**
	 * Parameters come in ScaleAnimation's own order, fromX, toX, fromY, toY; for example (1, 2, 1,
	 * 2) doubles the view around its middle.
	 */
	public ScaleAnimator(float fromX, float toX, float fromY, float toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	public ArrayList<Animation> getAnimations() {
		Animation scale = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(getDuration());
		scale.setRepeatCount(getRepeatCount());
		scale.setAnimationListener(this);
		this.animations.add(scale);
		return animations;
	}
}
