package com.wellavo.android.view.pageflip;

/**
 * Told when a page flip animation has ended.
 */
public interface PageFlipListener2 {
	/**
	 * Called after the flip view has been reset.
	 */
	void onFlip();
}
