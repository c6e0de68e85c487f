package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One picture of a slideshow strip: its box on the strip (which the strip moves by changing x),
 * its bitmap and its index among the items (data).
 */
class SlideItem {
	/**
	 * The box is in the owning view's pixels; a strip moves an item by changing x or y directly.
	 */
	float x;
	float y;
	float width;
	float height;
	Bitmap bitmap;
	int data;

	SlideItem(View owner, float x, float y, float width, float height, Bitmap bitmap, int data) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
		this.data = data;
	}

	/** Draws the bitmap into its box; a recycled or missing one draws nothing. */
	void draw(Canvas canvas, Paint paint, int index) {
		if (bitmap != null && !bitmap.isRecycled())
			canvas.drawBitmap(bitmap, null, new RectF(x, y, x + width, y + height), paint);
	}
}
