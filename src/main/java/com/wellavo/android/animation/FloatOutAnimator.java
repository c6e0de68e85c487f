/*
 * Builds a float-out effect: a fade from opaque to clear together with a slide from the view's
 * place to half its own size away in the named direction. Both parts share the base duration,
 * repeat count and listener and are appended to the inherited animations list, which is then
 * returned.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class FloatOutAnimator extends BaseAnimator {
	private String direction;

	public FloatOutAnimator(String direction) {
		this.direction = direction;
	}

	@Override
	public ArrayList<Animation> getAnimations() {

		// The slide below starts at the view's place and moves half its size away in the
		// direction given, while the fade runs from opaque to clear.
		Animation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setDuration(getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);
		this.animations.add(aa);

		Animation animation = null;

		// Positive Y offsets move down and positive X offsets move right, so for "left" on a 300
		// px wide view the slide ends 150 px to the left. Direction names must match exactly in
		// lowercase.
		if (direction.matches("down")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else if (direction.matches("up")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f);

		} else if (direction.matches("left")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		} else if (direction.matches("right")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		}

		animation.setDuration(getDuration());
		animation.setRepeatCount(getRepeatCount());
		animation.setAnimationListener(this);
		this.animations.add(animation);
		return animations;
	}

}
