/*
 * Runs an auto-scroll loop for a HorizontalSlideClickTwo: an unchanged scrollX flips direction
 * between 1 and -1, a changed one is stored, then it steps and re-posts itself after scrollDelay.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.os.Handler;
import android.os.Message;

class TwoScrollHandler extends Handler {
	final HorizontalSlideClickTwo owner;

	TwoScrollHandler(HorizontalSlideClickTwo horizontalSlideClickTwo) {
		owner = horizontalSlideClickTwo;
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
		sendMessageDelayed(obtainMessage(owner.scrollMessage), owner.scrollDelay);
	}
}
