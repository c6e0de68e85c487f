/*
 * Paints a bitmap in a fixed box that slides up or down by one box height over several frames.
 * startForward moves it down and startBackward moves it up. Each later draw call shifts top by
 * boxHeight / steps and paints, and after steps such calls the bitmap returns to idle.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class VerticalScrollingBitmap {

	public static final int STATE_FORWARD = 1000123;
	public static final int STATE_BACKWARD = 1000124;
	public static final int STATE_IDLE = 1000125;// 空闲、停留

	/**
	 * Static, so every instance shares one step count.
	 */
	public static int steps = 4;
	public static int delay = 5;

	public float left = 0;
	public float top = 0;
	public float boxWidth = 0;
	public float boxHeight = 0;

	public int type;

	private Context context;
	public int state;
	private int stepIndex = 0;
	public Bitmap bitmap;

	public VerticalScrollingBitmap(Context context, float left, float top, float boxWidth, float boxHeight, Bitmap bitmap, int type) {
		super();
		this.context = context;
		this.left = left;
		this.top = top;
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		this.bitmap = bitmap;
		this.type = type;
		state = STATE_IDLE;
	}

	public void startBackward() {

		this.state = STATE_BACKWARD;
	}

	/**
	 * An idle draw paints at the current top without counting a step, and a null bitmap moves
	 * without being painted.
	 */
	public void draw(Canvas c, Paint paint, int index) {
		if (state == STATE_FORWARD) {
			top += boxHeight / this.steps;
			stepIndex++;
		} else if (state == STATE_BACKWARD) {
			top -= boxHeight / this.steps;
			stepIndex++;
		}
		if (bitmap != null) {
			//绘制 Bitmap
			RectF r = new RectF(left, top, left + boxWidth, top + boxHeight);

			c.drawBitmap(bitmap, null, r, paint);
		}

		// Example: boxHeight 120 and steps 4 move top by 30 on each of four draws, 120 in all,
		// then the state is idle.
		if (stepIndex >= steps) {
			stepIndex = 0;
			state = STATE_IDLE;
		}
	}

	public void startForward() {
		this.state = STATE_FORWARD;
	}
}
