package com.wellavo.android.view.pageflip;

/**
 * Ends a vertical flip, as PageFlipListener does a horizontal one.
 */
class VerticleFlipListener extends PageFlipListener {
	VerticleFlipListener(PageFlipVerticleView view) {
		// The listener is taken from the vertical view.
		super(view, view.listener);
	}
}
