/*
 * Builds one rotation around the view's centre through the angle, in degrees, held in the tag.
 */
package com.wellavo.android.animation;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.wellavo.android.util.StringUtil;

import java.util.ArrayList;

public class SpinAnimator extends BaseAnimator {

	@Override
	public ArrayList<Animation> getAnimations() {

		float angle = 360;
		// An empty tag gives a full 360 degree turn; "-90" gives a quarter turn anticlockwise, and
		// non-numeric text makes parseFloat throw.
		if(!StringUtil.isEmpty(tag)){
			angle = Float.parseFloat(tag);
		}
		Animation aa = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		aa.setDuration(this.getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);

		this.animations.add(aa);
		return animations;
	}

}
