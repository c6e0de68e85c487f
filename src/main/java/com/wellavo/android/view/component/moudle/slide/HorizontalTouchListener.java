/*
 * Handles touches on the image buttons of a horizontal strip. On a down it records which child was
 * touched, clears the moved and released flags, and starts a 300 ms PressCountdownTimer that shows
 * the pressed image only if neither flag is set by then. On an up it restores the normal bitmap,
 * sets released, and runs every action of the model with the touched index and the model id.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.wellavo.android.model.Behavior;
import com.wellavo.android.util.ActionExecutor;

import java.util.Iterator;

class HorizontalTouchListener implements View.OnTouchListener {
	final HorizontalSlideClick owner;

	HorizontalTouchListener(HorizontalSlideClick horizontalSlideClick) {
		owner = horizontalSlideClick;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The child position indexes normalBitmaps here and the pressed paths in the timer.
		int pressIndex = owner.container.indexOfChild(v);
		owner.pressedIndex = pressIndex;
		owner.pressedButton = ((ImageButton) v);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.moved = false;
			owner.released = false;
			int countDownInterval = 100;
			int millisInFuture = 300;
			new PressCountdownTimer(owner, millisInFuture, countDownInterval).start();
			break;
		case MotionEvent.ACTION_UP:
			BitmapDrawable normalDrawable = new BitmapDrawable(
							owner.normalBitmaps.get(pressIndex));
			((ImageButton) v).setBackgroundDrawable(normalDrawable);
			owner.released = true;
			Iterator behaviorIterator = owner.model.actions.iterator();
			while (behaviorIterator.hasNext())
				ActionExecutor.doBehaviorForList(((Behavior) behaviorIterator.next()), pressIndex,
								owner.model.id);
			break;
		}
		// Consuming every event keeps the up for this down coming to this listener.
		return true;
	}

}
