/*
 * Opens an image stream for a VerticleSlideClickThree when run. It reads from the file system or
 * through the view's Context, depending on AppConfig.useFileSystem, and passes the stream to
 * loadImage.
 */
package com.wellavo.android.view.component.moudle.slide;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.bitmap.BitmapLoader2;

class VerticalSlideThreeImageLoader implements Runnable {
	final VerticleSlideClickThree slide;
	String imagePath;
	int index;

	public VerticalSlideThreeImageLoader(VerticleSlideClickThree slide, String imagePath, int index) {
		this.slide = slide;
		this.imagePath = imagePath;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			if (AppConfig.useFileSystem) {
				slide.loadImage(BitmapLoader2.getInstance().openStream(imagePath));
			} else {
				slide.loadImage(BitmapLoader2.getInstance().openStream(slide.getContext(), imagePath));
			}
		} catch (OutOfMemoryError e) {

			// Only out-of-memory errors are caught here; other failures propagate to whatever runs
			// this.
			Logger.log("CatalogModel", "load", e.toString());

		}
	}
}
