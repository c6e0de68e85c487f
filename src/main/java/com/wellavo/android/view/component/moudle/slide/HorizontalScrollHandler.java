/*
 * Runs an auto-scroll loop for its owner: each message compares scrollX with the value from the
 * last tick, flips scrollDirection between 1 and -1 when it has not moved, calls scrollStep and
 * re-posts itself after scrollDelay.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.os.Handler;
import android.os.Message;

class HorizontalScrollHandler extends Handler {
	final HorizontalSlideClick owner;

	HorizontalScrollHandler(HorizontalSlideClick horizontalSlideClick) {
		owner = horizontalSlideClick;
	}

	@Override
	public void handleMessage(Message msg) {
		// Reverse the direction once the scroll position stops changing
		if (owner.lastScrollX == owner.getScrollX()) {
			if (owner.scrollDirection == 1)
				owner.scrollDirection = -1;
			else
				owner.scrollDirection = 1;
		} else
			owner.lastScrollX = owner.getScrollX();

		owner.scrollStep();
		// Each handled message queues the next one, so one posted scrollMessage keeps the loop
		// going.
		sendMessageDelayed(obtainMessage(owner.scrollMessage), owner.scrollDelay);
	}
}
