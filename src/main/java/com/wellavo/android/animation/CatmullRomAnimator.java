/*
 * Keeps the points of a Catmull-Rom move and builds a SplinePathAnimation over those same points.
 * The constructor also samples the points with PathBuilder and records the last point as the
 * path's end offset.
 */
package com.wellavo.android.animation;

import android.graphics.PointF;

import com.wellavo.android.animation.path.PathBuilder;
import com.wellavo.android.animation.path.PathPoint;

import java.util.ArrayList;
import java.util.List;

public class CatmullRomAnimator extends BaseAnimator
{

	/**
	 * Catmull特殊路径的路径点
	 */
	ArrayList<PointF>	points;
	int					pointCount;
	int sampleStart = 0;
	int sampleEnd = 0;

	List sampledPoints;
	int sampledCount;
	PointF endPoint;

	//采用了CatmullRom作为基础，我们只保留CatmullRom的最后一个点坐标
	private float lastX;
	private float lastY;

	public CatmullRomAnimator(ArrayList<PointF> pathPoints) {
		points = pathPoints;
		// An empty point list throws here.
		endPoint = pathPoints.get(pathPoints.size() - 1);
		// The number of samples per segment is estimated from the number of points.
		PathBuilder pathBuilder = new PathBuilder();

		for (PointF p: pathPoints)
		{
			pathBuilder.addPoint(new PathPoint(p.x, p.y, 0));
		}

		// About 50 samples are split across the points. For example, 4 points give 12 each, and 60
		// points give 0, which is raised to 1.
		int transformPointsCount = 50 / points.size();
		if (transformPointsCount == 0) {
			transformPointsCount = 1;
		}

		sampledPoints = pathBuilder.build(transformPointsCount);
		sampledCount = sampledPoints.size();


		// With a single point, lastX and lastY stay 0.
		if (points.size() > 1)
		{
			this.lastX =  points.get(points.size() -1).x;
			this.lastY =  points.get(points.size() -1).y;
		}
	}

	@Override
	public ArrayList getAnimations()
	{
		// Each call appends a new animation to the shared list, so repeated calls make it grow.
		// createPathAnimation returns one without touching the list.
		SplinePathAnimation anim = new SplinePathAnimation(points);
		anim.setDuration(duration);
		animations.add(anim);
		return animations;
	}

	public SplinePathAnimation createPathAnimation(){

		SplinePathAnimation anim = new SplinePathAnimation(points);
		anim.setDuration(duration);
		return anim;
	}

	public float getLastX() {
		return lastX;
	}

	public float getLastY() {
		return lastY;
	}
}
