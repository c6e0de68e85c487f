package com.wellavo.android.view.component.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that zooms: a pinch scales it about the fingers (1 to 4 times), a double tap zooms in
 * to twice or back to the whole image, a drag moves a zoomed image.
 */
public class ImageViewTouch extends ImageView {
	/**
	 * Pinch, double tap and zoomTo never go above this.
	 */
	static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private float zoom = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix has an effect only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the last scale event, so it multiplies the current
				// zoom.
				zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above 1 goes back to the whole image, and only an unzoomed image goes
				// to 2.
				zoomTo(zoom > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (zoom > 1f) {
					// The scroll distances are measured from the new position back to the old one,
					// so they are negated for the image to follow the finger.
					matrix.postTranslate(-dx, -dy);
					setImageMatrix(matrix);
				}
				// At zoom 1 the drag is not consumed.
				return zoom > 1f;
			}
		});
	}

	/** Shows the bitmap; reset brings the zoom back to the whole image. */
	public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
		setImageBitmap(bitmap);
		if (reset) {
			// Without reset the old matrix stays, so the new bitmap shows at the current zoom and
			// offset.
			zoom = 1f;
			matrix.reset();
			setImageMatrix(matrix);
		}
	}

	/** Zooms to scale (kept within 1 and MAX_ZOOM) about the point x, y. */
	public void zoomTo(float scale, float x, float y) {
		float target = Math.max(1f, Math.min(MAX_ZOOM, scale));
		// The matrix scales by the ratio to the current zoom. At zoom 2 a pinch of 1.5 scales by
		// 1.5 to reach 3. At the limit the ratio is 1 and nothing moves.
		matrix.postScale(target / zoom, target / zoom, x, y);
		zoom = target;
		if (zoom == 1f)
			matrix.reset();
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, so a pinch and a tap or drag can be recognised from the
		// same stream.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always consumed, so the view keeps getting the rest of the gesture.
		return true;
	}
}
