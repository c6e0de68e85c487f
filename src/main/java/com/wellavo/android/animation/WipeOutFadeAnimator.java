package com.wellavo.android.animation;

import java.util.ArrayList;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The wipe out of WipeOutAnimator with the image fading out as it goes.
 */
public class WipeOutFadeAnimator extends WipeOutAnimator {
	public WipeOutFadeAnimator(String side) {
		super(side);
	}

	@Override
	public ArrayList<Animation> getAnimations() {
		// Keeps the wipe's counter-move. The fade joins it with the same timing, and fillAfter
		// leaves the image invisible at the end.
		super.getAnimations();
		Animation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(getDuration());
		fade.setStartOffset(getStartOffset());
		fade.setFillAfter(true);
		animations.add(fade);
		return animations;
	}
}
