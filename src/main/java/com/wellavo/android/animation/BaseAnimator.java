/*
 * Base class for the effect animators. It holds timing settings, with a default duration of 1000
 * ms and zero repeat count and start offset, plus a tag and a list of Animations that subclasses
 * fill in getAnimations. The AnimationListener callbacks do nothing here.
 */
package com.wellavo.android.animation;

import android.view.animation.Animation;

import java.util.ArrayList;

public class BaseAnimator implements
		Animation.AnimationListener
{

	protected String				tag;
	public float					offsetX	= 0;
	public float					offsetY	= 0;
	protected int					duration;
	protected int					repeatCount;
	protected long					startOffset;
	protected long					startTime;
	/**
	 * getAnimations returns this list itself, so callers and addAnimation work on the same list.
	 */
	protected ArrayList				animations;

    public BaseAnimator(){
		duration = 1000;
        repeatCount=0;
        startOffset=0;
		animations = new ArrayList();
	}

	public ArrayList getAnimations()
	{
		return animations;
	}

	public void setDuration(int aD)
	{
		duration = aD;
	}

	public void setStartTime(long aD)
	{
		startTime = aD;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	public void addAnimation(Animation aAnimation)
	{
		animations.add(aAnimation);
	}

	public void setTag(String aTag)
	{
		tag = aTag;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setRepeatCount(int aRepeat)
	{
		repeatCount = aRepeat;
	}

	public void setStartOffset(long aOffset)
	{
		startOffset = aOffset;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public String getTag()
	{
		return tag;
	}

	public int getRepeatCount()
	{
		return repeatCount;
	}

	public long getStartOffset()
	{
		return startOffset;
	}
}
