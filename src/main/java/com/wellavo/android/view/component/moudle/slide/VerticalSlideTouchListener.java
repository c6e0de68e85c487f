/*
 * Handles touches on a VerticleSlideClick's buttons. Every event records the touched child as the
 * selection. A press starts a 300 ms timer that may show the pressed image, and a release restores
 * the cached bitmap and runs each configured behavior.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.wellavo.android.model.Behavior;
import com.wellavo.android.util.ActionExecutor;

import java.util.ArrayList;

class VerticalSlideTouchListener implements View.OnTouchListener {
	final VerticleSlideClick slide;

	VerticalSlideTouchListener(VerticleSlideClick slide) {
		this.slide = slide;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int index = slide.container.indexOfChild(v);
		slide.selectedIndex = index;
		slide.selectedButton = (ImageButton) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			slide.cancelled = false;
			slide.released = false;
			VerticalSlideTimer timer = new VerticalSlideTimer(slide, 300, 100);
			timer.start();
			break;
		case MotionEvent.ACTION_UP:
			BitmapDrawable drawable = new BitmapDrawable(slide.bitmaps.get(index));
			((ImageButton) v).setBackgroundDrawable(drawable);
			// Setting released makes a timer that is still counting skip the pressed image.
			slide.released = true;
			for (Behavior behavior : slide.data.actions) {
				// The position is passed unchanged here, so the first child is sent as 0.
				ActionExecutor.doBehaviorForList(behavior, index, slide.data.behaviorTarget);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
