/*
 * Handles a click on one of a VerticleSlideClickThree's buttons. When a different button is
 * clicked, it gets its image from middlePaths, the old selection gets back its scaled bitmap, and
 * the clicked index is stored. Every click then runs each configured behavior, even a repeat click
 * on the selected button.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.wellavo.android.model.Behavior;
import com.wellavo.android.util.ActionExecutor;

import java.util.ArrayList;

class VerticalSlideClickListener implements View.OnClickListener {
	final VerticleSlideClickThree slide;

	VerticalSlideClickListener(VerticleSlideClickThree slide) {
		this.slide = slide;
	}

	@Override
	public void onClick(View v) {
		int index = slide.container.indexOfChild(v);

		// A click on the already selected button skips all image swapping and leaves index
		// unchanged.
		if (v != slide.selectedButton) {

			if (slide.selectedButton == null) {
				slide.selectedButton = (ImageButton) v;

				// The first selection reads middlePaths without the null or empty check used
				// below.
				BitmapDrawable currentDrawable = new BitmapDrawable(slide.loadBitmap((String) slide.middlePaths.get(index)));
				slide.selectedButton.setBackgroundDrawable(currentDrawable);

			} else {
				// When there are no alternate paths the selection stays on the old button, yet
				// index still moves.
				if (slide.middlePaths != null && slide.middlePaths.size() > 0) {


					if (slide.selectedButton != null) {
						// slide.index still names the old selection here, because it is updated
						// only after this branch.
						BitmapDrawable previousDrawable = new BitmapDrawable((Bitmap) slide.scaledBitmaps.get(slide.index));
						slide.selectedButton.setBackgroundDrawable(previousDrawable);

					}


					BitmapDrawable currentDrawable = new BitmapDrawable(slide.loadBitmap((String) slide.middlePaths.get(index)));
					((ImageButton) v).setBackgroundDrawable(currentDrawable);
					slide.selectedButton = (ImageButton) v;
				}
			}
			slide.index = index;
		}
		for (Behavior behavior : slide.model.actions) {
			// Positions are one-based, so the child at index 0 is sent as 1.
			ActionExecutor.doBehaviorForList(behavior, index + 1, slide.model.behaviorTarget);
		}
	}

}
