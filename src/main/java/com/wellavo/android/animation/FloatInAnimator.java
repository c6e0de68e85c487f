/*
 * Builds a float-in effect: a fade from clear to opaque plus a slide that starts half the view's
 * own size away and ends at its laid-out place. Both parts share duration, repeat count and
 * listener and are appended to the inherited animations list, so they run side by side.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class FloatInAnimator extends BaseAnimator {
	private String direction;

	public FloatInAnimator(String direction) {
		this.direction = direction;
	}

	@Override
	public ArrayList<Animation> getAnimations() {

		Animation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);
		this.animations.add(aa);

		Animation animation = null;

		// String.matches tests the whole string against the pattern, so only these exact lowercase
		// words match. For "down" on a 200 px tall view, the slide starts 100 px above and moves
		// down into place.
		if (direction.matches("down")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
		} else if (direction.matches("up")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);

		} else if (direction.matches("left")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		} else if (direction.matches("right")) {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		}

		animation.setDuration(getDuration());
		animation.setRepeatCount(getRepeatCount());
		animation.setAnimationListener(this);
		this.animations.add(animation);
		return animations;
	}

}
