/*
 * Each getAnimations call appends another transparent-to-opaque alpha animation, with the
 * configured duration, that keeps its end state.
 */
package com.wellavo.android.animation;

import android.view.animation.AlphaAnimation;

import java.util.ArrayList;

/**
 * 对象淡入
 */
public class FadeInAnimator extends BaseAnimator
{
	@Override
	public ArrayList getAnimations()
	{
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(getDuration());
		anim.setFillAfter(true);
		animations.add(anim);

		return animations;
	}
}
