package com.wellavo.android.animation;

import java.util.ArrayList;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Wipes a component out towards a side ("up", "down", "left" or "right"): createAnimation moves
 * the clipping container off that side, and getAnimations moves the image inside it back the
 * same way, so the image stays in place while its visible part shrinks to nothing.
 */
public class WipeOutAnimator extends BaseAnimator {
	protected final String side;

	public WipeOutAnimator(String side) {
		this.side = side;
	}

	/** The container's move: one own size towards the side. */
	public Animation createAnimation() {
		// +1 moves the container by its own full width or height towards the side, out of view.
		return translate(1);
	}

	@Override
	public ArrayList<Animation> getAnimations() {
		// -1 is the opposite move, so the image keeps its place on screen while the container
		// slides away. Each call adds one more animation to the shared list.
		animations.add(translate(-1));
		return animations;
	}

	protected Animation translate(float sign) {
		// With sign 1, "left" gives x = -1 and "right" gives x = 1. An unknown side gives 0 on
		// both axes, so there is no move.
		float x = "left".equals(side) ? -sign : "right".equals(side) ? sign : 0;
		float y = "up".equals(side) ? -sign : "down".equals(side) ? sign : 0;
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, y);
		a.setDuration(getDuration());
		a.setStartOffset(getStartOffset());
		a.setRepeatCount(getRepeatCount());
		a.setAnimationListener(this);
		return a;
	}
}
