/*
 * Delays the pressed look of a button: when the countdown ends, and the owner's touch was neither
 * moved nor released, it decodes the pressed image at pressedIndex and sets it as the background
 * of pressedButton.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;

public class PressCountdownTimer extends CountDownTimer {
	final HorizontalSlideClick owner;

	public PressCountdownTimer(HorizontalSlideClick horizontalSlideClick, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = horizontalSlideClick;
	}

	@Override
	public void onFinish() {
		if (!owner.moved && !owner.released) {
			BitmapDrawable pressedDrawable = new BitmapDrawable(
							owner.decodeBitmap((String) owner.pressedPaths.get(owner.pressedIndex)));
			owner.pressedButton.setBackgroundDrawable(pressedDrawable);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		/* do nothing */
	}
}
