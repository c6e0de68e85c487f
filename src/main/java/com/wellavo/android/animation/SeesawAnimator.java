/*
 * Wraps one SeesawAnimation with the base duration but a fixed repeat count of zero and no start
 * offset, so it plays once.
 */
package com.wellavo.android.animation;

import android.view.animation.Animation;

import java.util.ArrayList;

public class SeesawAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {
		int d = getDuration();
		SeesawAnimation aa = new SeesawAnimation();
		aa.setDuration(d);
		aa.setRepeatCount(0);
		aa.setAnimationListener(this);
		aa.setStartOffset(0);
		this.animations.add(aa);
		return animations;
	}

}
