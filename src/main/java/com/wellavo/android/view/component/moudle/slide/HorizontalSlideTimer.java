/*
 * Delays a button's highlight until the countdown ends, then swaps backgrounds. The newly selected
 * button gets an image loaded from imagePaths, the previously highlighted one gets back its cached
 * bitmap, and the selection becomes the new previous.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;

public class HorizontalSlideTimer extends CountDownTimer {
	final HorizontalSlideClickTwo slide;

	public HorizontalSlideTimer(HorizontalSlideClickTwo slide, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.slide = slide;
	}

	// Highlights the touched button and restores the previously highlighted one
	@Override
	public void onFinish() {
		// A cancelled press changes nothing and leaves the earlier highlight in place.
		if (!slide.cancelled) {

			BitmapDrawable currentDrawable = new BitmapDrawable(slide.loadBitmap((String) slide.imagePaths.get(slide.selectedIndex)));
			slide.selectedButton.setBackgroundDrawable(currentDrawable);
			if (slide.previousIndex > -1) {
				BitmapDrawable previousDrawable = new BitmapDrawable(slide.bitmaps.get(slide.previousIndex));
				slide.previousButton.setBackgroundDrawable(previousDrawable);
			}
			// previousIndex starts at -1 while nothing has been highlighted; from here on it names
			// the button to restore next time.
			slide.previousIndex = slide.selectedIndex;
			slide.previousButton = slide.selectedButton;
		}
	}

	/**
	 * Nothing happens per tick, so only the total duration matters.
	 */
	@Override
	public void onTick(long millisUntilFinished) {

	}
}
