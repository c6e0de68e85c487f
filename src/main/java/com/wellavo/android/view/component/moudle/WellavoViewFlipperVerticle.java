package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The timed image flipper of WellavoViewFlipper with its pictures coming in from below and going
 * out at the top.
 */
public class WellavoViewFlipperVerticle extends WellavoViewFlipper {
	public WellavoViewFlipperVerticle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInAnimation(slide(1.0f, 0.0f));
		setOutAnimation(slide(0.0f, -1.0f));
	}

	/** A move from one place to another, in heights of the flipper, over 350 ms. */
	static Animation slide(float from, float to) {
		// x stays at 0. In, 1.0 to 0.0 comes up from one height below; out, 0.0 to -1.0 goes up
		// off the top.
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to);
		a.setDuration(350);
		return a;
	}
}
