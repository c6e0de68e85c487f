/*
 * Rocks the view back and forth about its center as a piecewise-linear rotation. Over time the
 * angle moves 0→15→-15→15→-15→0 degrees across five segments, the outer two an eighth of the time
 * each and the inner three a quarter each.
 */
package com.wellavo.android.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SeesawAnimation extends Animation {

	float baseAngle = 0;
	float rotationAngle = 0;
	float segmentSpan = 0; // 0~1.0
	float segmentDelta = 0; // 15 or 30 or -30
	float segmentStart = 0; // 0~1.0
	/**
	 * 0.5 until initialize replaces it with the view's center in pixels.
	 */
	float pivotX = 0.5f;
	float pivotY = 0.5f;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		// Each branch picks the segment's start angle, its length in time, its angle change and
		// its start time.
		if (interpolatedTime <= 0.125) {
			baseAngle = 0;
			segmentSpan = 0.125f;
			segmentDelta = 15;
			segmentStart = 0;
		} else if (interpolatedTime <= 0.375) {
			baseAngle = 15;
			segmentSpan = 0.25f;
			segmentDelta = -30;
			segmentStart = 0.125f;
		} else if (interpolatedTime <= 0.625) {
			baseAngle = -15;
			segmentSpan = 0.25f;
			segmentDelta = 30;
			segmentStart = 0.375f;
		} else if (interpolatedTime <= 0.875) {
			baseAngle = 15;
			segmentSpan = 0.25f;
			segmentDelta = -30;
			segmentStart = 0.625f;
		} else if (interpolatedTime <= 1) {
			baseAngle = -15;
			segmentSpan = 0.125f;
			segmentDelta = 15;
			segmentStart = 0.875f;
		}
		// For example, at t=0.25 in the second segment the angle is 15 - 30*(0.125/0.25) = 0
		// degrees. At the end of each segment the angle reaches the next segment's base angle, so
		// the motion stays continuous.
		rotationAngle = baseAngle + segmentDelta * (interpolatedTime - segmentStart) / segmentSpan;
		matrix.setRotate(rotationAngle, pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, width, parentWidth);
		pivotY = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, height, parentHeight);
	}
}
