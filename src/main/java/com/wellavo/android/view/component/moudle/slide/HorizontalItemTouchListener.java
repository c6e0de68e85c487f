/*
 * Handles presses on a HorizontalSlideClickTwo's buttons. A press records the touched child in the
 * shared slide fields and starts a 200 ms timer that highlights it, and a release runs each
 * configured behavior for that item.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.wellavo.android.model.Behavior;
import com.wellavo.android.util.ActionExecutor;

import java.util.ArrayList;

class HorizontalItemTouchListener implements View.OnTouchListener {
	final HorizontalSlideClickTwo slide;

	HorizontalItemTouchListener(HorizontalSlideClickTwo slide) {
		this.slide = slide;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int index = slide.container.indexOfChild(v);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			slide.selectedIndex = index;
			slide.selectedButton = (ImageButton) v;
			slide.cancelled = false;
			slide.released = false;
			HorizontalSlideTimer timer = new HorizontalSlideTimer(slide, 200, 100);
			timer.start();
			break;
		case MotionEvent.ACTION_UP:
			slide.released = true;
			for (Behavior behavior : slide.data.actions) {
				// Behaviors get a one-based position, so the child at index 2 is sent as 3.
				ActionExecutor.doBehaviorForList(behavior, index + 1, slide.data.behaviorTarget);
			}
			break;
		default:
			break;
		}
		return true;
	}

}
