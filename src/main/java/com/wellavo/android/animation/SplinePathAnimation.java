/*
 * Moves a view along a path of points by setting an absolute translation on each frame. With
 * exactly two points it interpolates linearly from the first point to the second. Otherwise the
 * constructor samples a spline once with PathBuilder, and each frame uses the sample chosen by the
 * interpolated time. initialize stores the first point, which the straight-line case needs.
 */
package com.wellavo.android.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.wellavo.android.animation.path.PathBuilder;
import com.wellavo.android.animation.path.PathPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔路径效果，在Animation对象上去实现
 * 
 */
public class SplinePathAnimation extends Animation
{

	private int sampleCount = 0;
	private int lastSample = 0;
	private int nextSample = 0;
	private int currentSample = 0;

	private float startX, gapX;
	private float startY, gapY;
	private float unusedX = 0, unusedY = 0, unusedW = 0, unusedH = 0;

	/**
	 * 整个Path中的点
	 */
	ArrayList<PointF> pathPoints;

	/**
	 * 采用细分法得到的采样点
	 */
	List sampledPoints = null;

	List pathSegments;

	private boolean straightLine = false;

	int pathCount;
	int pathStep;

	float pathScaleX, pathScaleY;

	private boolean fillAfter = true;




	public SplinePathAnimation(ArrayList<PointF> points)
	{
		this.pathPoints = points;

		setFillAfter(true);

		// Fewer than two points take the spline branch, and an empty list throws at get(0).
		if (this.pathPoints.size() == 2)
		{
			straightLine = true;
		} else
		{
			// duplicate the endpoints so the spline passes through them
			PathBuilder pathBuilder = new PathBuilder();

			// The first point is added three times and the last twice. For example, p0, p1, p2
			// give p0, p0, p0, p1, p2, p2.
			pathBuilder.addPoint(new PathPoint(this.pathPoints.get(0).x, this.pathPoints.get(0).y,
					0));
			for (int i = 0; i < this.pathPoints.size(); i++)
			{
				PointF p = this.pathPoints.get(i);
				pathBuilder.addPoint(new PathPoint(p.x, p.y, 0));

				if (i == 0 || i == this.pathPoints.size() - 1)
				{
					pathBuilder.addPoint(new PathPoint(p.x, p.y, 0));
				}
			}

			sampledPoints = pathBuilder.build(100);

			// discard the first points at the beginning
			for (int i = 0; i <= 100; i++)
			{
				// Up to 101 samples are dropped. If the build returned fewer, the list ends up
				// empty.
				if (sampledPoints.size() >= 1)
				{
					sampledPoints.remove(0);
				}
			}

		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{

		if (straightLine)
		{
			// For example, start (0,0), end (100,40) and time 0.25 translate to (25,10).
			float distanceX = this.pathPoints.get(1).x - startX;
			float distanceY = this.pathPoints.get(1).y - startY;


			float newX = distanceX * interpolatedTime + startX;
			float newY = distanceY * interpolatedTime + startY;

			t.getMatrix().setTranslate(newX, newY);
		} else
		{
			// The index is derived from time; at interpolatedTime 1.0 it is the last sample, where
			// the path ends.
			int point = Math.min((int) (sampledPoints.size() * interpolatedTime), sampledPoints.size() - 1);
			// An empty sample list gives index -1, so no translation is set for that frame.
			if (point >= sampledPoints.size() || point < 0)
			{

			} else
			{
				PathPoint p = (PathPoint) sampledPoints.get(point);

				// Set the index to the point equivalent to the interpolated
				// time.


				t.getMatrix().setTranslate(p.x, p.y);

			}

		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);

		// The straight-line case measures from these values, so initialize has to run before the
		// first frame.
		startX = this.pathPoints.get(0).x;
		startY = this.pathPoints.get(0).y;
	}

}
