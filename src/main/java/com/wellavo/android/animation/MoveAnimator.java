/*
 * Builds a single translation that shifts a view by the distance held in its tag, in one of four
 * directions, and records the same shift in the inherited offset fields. The tag is read as a
 * number and turned into pixels with the screen scale, per axis when AppConfig.separateAxisScale
 * is set and with the uniform scale otherwise. Every move starts at the view's own position, so
 * only the end delta varies.
 */
package com.wellavo.android.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;

import java.util.ArrayList;

public class MoveAnimator extends BaseAnimator {
	private String direction;

	public MoveAnimator(String direction) {
		this.direction = direction;
	}

	@Override
	public ArrayList<Animation> getAnimations() {

		Animation aa = null;
		// Float.valueOf throws NumberFormatException when the tag is not a number. Example: tag
		// "40" with scaleY 2.5 moves the view 100 px up, so offsetY becomes -100.
		if (direction.matches("up")) {
			if (AppConfig.separateAxisScale) {
				float to = -Float.valueOf(this.getTag()) * ScreenMetrics.scaleY;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, to);
				offsetY = -Float.valueOf(this.getTag()) * ScreenMetrics.scaleY;
			} else {
				float to = -Float.valueOf(this.getTag()) * ScreenMetrics.scale;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, to);
				offsetY = -Float.valueOf(this.getTag()) * ScreenMetrics.scale;
			}
		} else if (direction.matches("down")) {
			// Down mirrors up with a positive Y delta.
			if (AppConfig.separateAxisScale) {
				float to = Float.valueOf(this.getTag()) * ScreenMetrics.scaleY;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, to);
				offsetY = Float.valueOf(this.getTag()) * ScreenMetrics.scaleY;
			} else {
				float to = Float.valueOf(this.getTag()) * ScreenMetrics.scale;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, to);
				offsetY = Float.valueOf(this.getTag()) * ScreenMetrics.scale;
			}
		} else if (direction.matches("left")) {
			// Despite its name, from is passed as the X end delta, so the view slides from its
			// place to the left.
			if (AppConfig.separateAxisScale) {
				float from = -Float.valueOf(this.getTag()) * ScreenMetrics.scaleX;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, from,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
				// Horizontal moves record into offsetX and vertical ones into offsetY. Each branch
				// sets only one of them.
				offsetX = -Float.valueOf(this.getTag()) * ScreenMetrics.scaleX;
			} else {
				float from = -Float.valueOf(this.getTag()) * ScreenMetrics.scale;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, from,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
				offsetX = -Float.valueOf(this.getTag()) * ScreenMetrics.scale;
			}
		} else if (direction.matches("right")) {
			// For right, tag "30" with scaleX 2 moves the view 60 px right and sets offsetX to 60.
			if (AppConfig.separateAxisScale) {
				float to = Float.valueOf(this.getTag()) * ScreenMetrics.scaleX;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, to,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
				offsetX = Float.valueOf(this.getTag()) * ScreenMetrics.scaleX;
			} else {
				float to = Float.valueOf(this.getTag()) * ScreenMetrics.scale;
				aa = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, to,
						TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f);
				offsetX = Float.valueOf(this.getTag()) * ScreenMetrics.scale;
			}
		}
		// Whichever branch ran, the translation takes the base duration, repeat count and listener
		// before it is appended.
		aa.setDuration(getDuration());
		aa.setRepeatCount(getRepeatCount());
		aa.setAnimationListener(this);
		this.animations.add(aa);

		return animations;
	}

}
