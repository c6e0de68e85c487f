package com.wellavo.android.view.pageflip;

import android.view.animation.Animation;

import com.wellavo.android.behavior.BookController;

/**
 * Ends a flip: hides the flip view, then tells the flip's listener, or, with none,
 * plays the page.
 */
class PageFlipListener implements Animation.AnimationListener {
	final AbstractPageFlipView view;
	final PageFlipListener2 listener;

	PageFlipListener(PageFlipView view) {
		// Takes the listener the view holds at construction; a later change to view.listener is
		// not seen.
		this(view, view.listener);
	}

	PageFlipListener(AbstractPageFlipView view, PageFlipListener2 listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The flip view is reset before anyone is told, so the listener already sees the flip
		// ended.
		view.reset();
		if (listener != null)
			listener.onFlip();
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
