/*
 * Shows the pressed image on a VerticleSlideClick's button once the countdown ends, but only if
 * the shared cancelled and released flags, set by the touch listener, say the press is still live.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;

import com.wellavo.android.bitmap.BitmapLoader;

public class VerticalSlideTimer extends CountDownTimer {
	final VerticleSlideClick slide;

	public VerticalSlideTimer(VerticleSlideClick slide, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.slide = slide;
	}

	// Shows the pressed image only while the touch is still held
	@Override
	public void onFinish() {
		if (!slide.cancelled) {
			if (!slide.released) {
				// The bitmap is scaled to the slide's width and height and kept in currentBitmap.
				slide.currentBitmap = BitmapLoader.loadBitmap((String) slide.imagePaths.get(slide.selectedIndex), slide.getContext(), slide.width, slide.height);
				BitmapDrawable currentDrawable = new BitmapDrawable(slide.currentBitmap);
				slide.selectedButton.setBackgroundDrawable(currentDrawable);

			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
