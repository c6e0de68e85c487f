package com.wellavo.android.view.pageflip;

import android.view.animation.Animation;

import com.wellavo.android.behavior.BookController;

/**
 * Ends a vertical flip: hides the flip view, then tells the flip's listener, or, with none,
 * plays the page.
 */
class VerticleFlipListener implements Animation.AnimationListener {
	final PageFlipVerticleView view;

	VerticleFlipListener(PageFlipVerticleView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.reset();
		if (view.listener != null)
			view.listener.onFlip();
		else
			BookController.getInstance().startPlay();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
