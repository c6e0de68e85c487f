package com.wellavo.android.animation.path;

/**
 * A point of a motion path; z is kept for the path's third axis and is 0 on a page.
 */
public class PathPoint {
	public float x;
	public float y;
	/**
	 * PathBuilder interpolates z in the same way as x and y.
	 */
	public float z;

	public PathPoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
