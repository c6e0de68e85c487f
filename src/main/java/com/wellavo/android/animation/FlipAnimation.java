/*
 * Spins the view a full 360 degrees about its vertical axis, around its center, with a camera
 * depth shift of up to 20 units. A forward flip runs from 360 down to 0 degrees. A reverse flip
 * runs from 0 to -360.
 */
package com.wellavo.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	boolean reverse;
	Camera camera = new Camera();
	int pivotX;
	int pivotY;
	
	public FlipAnimation(boolean reverse) {
		this.reverse = reverse;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float dTheta = 360.0f * interpolatedTime;
		if (reverse) {
			// negate the degree of rotation
			dTheta = -dTheta;
		} else {
			// run the time backwards
			interpolatedTime = 1.0f - interpolatedTime;
			dTheta = 360.0f * interpolatedTime;
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		// Forward, the time is reversed, so the depth goes from 0 to -20. Reverse, it goes from
		// -20 to 0.
		camera.translate(0.0f, 0.0f, 20.0f * (interpolatedTime - 1.0f));
		camera.rotateY(dTheta);
		camera.getMatrix(matrix);
		// Shifts the view to its center before the rotation and back after, so it turns about its
		// middle and not the top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
		camera.restore();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = width/2;
		pivotY = height/2;
		setFillAfter(true);
		// This is set at initialize, so it replaces any interpolator or fill setting given before
		// the animation starts.
		setInterpolator(new DecelerateInterpolator());
	}

}
