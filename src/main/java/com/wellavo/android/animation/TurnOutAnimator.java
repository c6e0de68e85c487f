package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

/**
 * Builds a turn-out effect of three parallel parts: a fade to clear, a clockwise rotation from 0
 * to 90 degrees and a shrink to nothing, the last two about the view's centre, all over the base
 * duration.
 */
public class TurnOutAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {
		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(getDuration());
		alpha.setRepeatCount(getRepeatCount());
		alpha.setAnimationListener(this);
		animations.add(alpha);

		Animation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Rotation and scale carry no listener, leaving the fade as the only source of callbacks.
		rotate.setDuration(getDuration());
		rotate.setRepeatCount(getRepeatCount());
		animations.add(rotate);
		Animation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(getDuration());
		scale.setRepeatCount(getRepeatCount());
		animations.add(scale);
		return animations;
	}

}
