package com.wellavo.android.animation.path;

import java.util.ArrayList;

/**
 * Samples a Catmull-Rom spline through the added points. Each segment between two inner points
 * uses its neighbours as control points, so the first and last points only steer the curve.
 */
public class PathBuilder {
	private ArrayList<PathPoint> points = new ArrayList<PathPoint>();

	public void addPoint(PathPoint point) {
		points.add(point);
	}

	/**
	 * samplesPerSegment points from the start of each segment on, then the end of the last
	 * segment; fewer than four points give no segment and an empty list.
	 */
	public ArrayList<PathPoint> build(int samplesPerSegment) {
		ArrayList<PathPoint> result = new ArrayList<PathPoint>();
		// Segment i runs from point i to point i+1 and needs points i-1 and i+2, so i goes from 1
		// to size-3. For example, 5 points with 10 samples give segments 1 and 2, 20 samples, plus
		// the end point: 21 in all.
		for (int i = 1; i + 2 < points.size(); i++) {
			for (int s = 0; s < samplesPerSegment; s++)
				result.add(point(i, (float) s / samplesPerSegment));
		}
		// t = 1 is never reached in the loop, so the last segment's end, point size-2, is added
		// here.
		if (points.size() >= 4)
			result.add(point(points.size() - 3, 1f));
		return result;
	}

	private PathPoint point(int i, float t) {
		PathPoint p0 = points.get(i - 1), p1 = points.get(i), p2 = points.get(i + 1), p3 = points.get(i + 2);
		return new PathPoint(spline(p0.x, p1.x, p2.x, p3.x, t), spline(p0.y, p1.y, p2.y, p3.y, t),
				spline(p0.z, p1.z, p2.z, p3.z, t));
	}

	private static float spline(float a, float b, float c, float d, float t) {
		// At t = 0 this gives b and at t = 1 it gives c, so the curve passes through the inner
		// points.
		return 0.5f * (2 * b + (c - a) * t + (2 * a - 5 * b + 4 * c - d) * t * t + (3 * b - a - 3 * c + d) * t * t * t);
	}
}
