/*
 * Waits the given number of milliseconds, then makes the view visible and starts the animation set
 * on it. Ticks do nothing.
 */
package com.wellavo.android.animation;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationSet;

public class DelayedPlayTimer extends CountDownTimer {

	final AnimationPlayer player;
    AnimationSet set;
    View view;
    
	public DelayedPlayTimer(AnimationPlayer player, long milliseconds, long tickInterval,
			View view,
			AnimationSet set) {
		super(milliseconds, tickInterval);
		this.player = player;
		this.set = set;
		this.view = view;		
	}

	@Override
	public void onFinish() {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(set);
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
	}

}
