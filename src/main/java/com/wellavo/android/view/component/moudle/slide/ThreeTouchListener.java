/*
 * Keeps one selected button in a HorizontalSlideClickThree. A down on a new button gives the
 * previous selection its decoded bitmap at the old index back and shows the touched one with its
 * middlePaths image, while the very first selection uses its lastPaths image. An up sets the
 * lastPaths image for the current index on the touched view.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class ThreeTouchListener implements View.OnTouchListener {

	ThreeTouchListener(final HorizontalSlideClickThree capsule) {
		owner = capsule;
	}

	final HorizontalSlideClickThree owner;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			int pressIndex = owner.container.indexOfChild(v);
			boolean isDifferButton = v != owner.button;
			if (isDifferButton) {
				if (null == owner.button) {
					owner.button = (ImageButton) v;
					BitmapDrawable pressBitmap = new BitmapDrawable(
									owner.decodeBitmap((String) owner.lastPaths.get(pressIndex)));
					owner.button.setBackgroundDrawable(pressBitmap);
				} else {
					// With no lastPaths entries the look stays unchanged, though index still moves
					// to the touched position below.
					if (null != owner.lastPaths && owner.lastPaths.size() > 0) {
						if (null != owner.button) {
							BitmapDrawable oldBitmap = new BitmapDrawable(
											(Bitmap) owner.decodedBitmaps.get(owner.index));
							owner.button.setBackgroundDrawable(oldBitmap);
						}
						BitmapDrawable pressBitmap = new BitmapDrawable(
										owner.decodeBitmap((String) owner.middlePaths.get(pressIndex)));
						((ImageButton) v).setBackgroundDrawable(pressBitmap);
						owner.button = (ImageButton) v;
					}
				}
				owner.index = pressIndex;
			}
			break;
		case MotionEvent.ACTION_UP:
			BitmapDrawable pressBitmap = new BitmapDrawable(
							owner.decodeBitmap((String)  owner.lastPaths.get(owner.index)));
			v.setBackgroundDrawable(pressBitmap);
			break;

		}

		return true;
	}
}
