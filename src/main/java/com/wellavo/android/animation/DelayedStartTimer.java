/*
 * Waits the start delay, then makes the sequencer's view visible and starts the step at the
 * sequencer's current index. Ticks do nothing.
 */
package com.wellavo.android.animation;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;

public class DelayedStartTimer extends CountDownTimer {

	final AnimationSequencer owner;

	public DelayedStartTimer(AnimationSequencer as, long milliseconds, long tickInterval) {
		super(milliseconds, tickInterval);
		owner = as;
	}

	@Override
	public void onFinish() {
		owner.view.setVisibility(View.VISIBLE);
		owner.view.startAnimation(owner.animationSet.getAnimations().get(owner.currentIndex));
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}

	
}
