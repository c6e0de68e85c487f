/*
 * Moves a view along a quadratic Bezier curve from a start point to an end point. The control
 * point sits at (startX, endY), so the view leaves the start moving vertically and reaches the end
 * moving horizontally. initialize resolves the four coordinates through Animation.resolveSize
 * according to their modes, which are all ABSOLUTE for the first constructor. applyTransformation
 * needs the points that initialize creates.
 */
package com.wellavo.android.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 贝塞尔曲线动画
 */
public class BezierAnimation extends Animation
{

	public BezierAnimation(float startX, float endX, float startY, float endY)
	{
		startXValue = startX;
		endXValue = endX;
		startYValue = startY;
		endYValue = endY;

		startXMode = Animation.ABSOLUTE;
		endXMode = Animation.ABSOLUTE;
		startYMode = Animation.ABSOLUTE;
		endYMode = Animation.ABSOLUTE;
	}

	public BezierAnimation(int startXType, float startXValue, int endXType, float endXValue,
			int startYType, float startYValue, int endYType, float endYValue)
	{

		this.startXValue = startXValue;
		this.endXValue = endXValue;
		this.startYValue = startYValue;
		this.endYValue = endYValue;

		startXMode = startXType;
		endXMode = endXType;
		startYMode = startYType;
		endYMode = endYType;
	}

	/**
	 * These initializers run before either constructor's body, so the constructor values replace
	 * them.
	 */
	private int startXMode = Animation.ABSOLUTE;
	private int endXMode = Animation.ABSOLUTE;
	private int startYMode = Animation.ABSOLUTE;
	private int endYMode = Animation.ABSOLUTE;

	private float startXValue = 0.0f;
	private float endXValue = 0.0f;
	private float startYValue = 0.0f;
	private float endYValue = 0.0f;

	private float startX;
	private float endX;
	private float startY;
	private float endY;

	private PointF startPoint;
	private PointF endPoint;
	private PointF controlPoint;

	/**
	 * Evaluates (1-t)^2 p0 + 2(1-t)t p1 + t^2 p2 and rounds it to a whole number. For example, t
	 * 0.5 with p0 0, p1 0 and p2 100 gives 25.
	 */
	private long quadraticBezier(float t, float p0, float p1, float p2)
	{
		return Math.round((Math.pow(1 - t, 2) * p0 + 2 * (1 - t) * t * p1 + Math.pow(t, 2) * p2));
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{

		final float tx = quadraticBezier(interpolatedTime, startPoint.x, controlPoint.x,
				endPoint.x);
		final float ty = quadraticBezier(interpolatedTime, startPoint.y, controlPoint.y,
				endPoint.y);

		// The curve value is set as an absolute translation rather than added to the current one.
		t.getMatrix().setTranslate(tx, ty);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		startX = resolveSize(startXMode, startXValue, width, parentWidth);
		endX = resolveSize(endXMode, endXValue, width, parentWidth);
		startY = resolveSize(startYMode, startYValue, height, parentHeight);
		endY = resolveSize(endYMode, endYValue, height, parentHeight);

		startPoint = new PointF(startX, startY);
		endPoint = new PointF(endX, endY);

		controlPoint = new PointF(startX, endY);
	}

}
