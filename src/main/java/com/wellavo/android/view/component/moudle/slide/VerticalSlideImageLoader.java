/*
 * Opens an image stream for a VerticleSlideClick when run. It reads from the file system or
 * through the view's Context, depending on AppConfig.useFileSystem, and passes the stream to
 * setImageStream.
 */
package com.wellavo.android.view.component.moudle.slide;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.Logger;
import com.wellavo.android.bitmap.BitmapLoader2;

class VerticalSlideImageLoader implements Runnable {
	final VerticleSlideClick slide;
	String imagePath;
	int index;

	public VerticalSlideImageLoader(VerticleSlideClick slide, String imagePath, int index) {
		this.slide = slide;
		this.imagePath = imagePath;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			if (AppConfig.useFileSystem) {
				slide.setImageStream(BitmapLoader2.getInstance().openStream(imagePath));
			} else {
				slide.setImageStream(BitmapLoader2.getInstance().openStream(slide.getContext(), imagePath));
			}
		} catch (OutOfMemoryError e) {

			// Only out-of-memory errors are caught and logged; any other failure reaches whatever
			// runs this.
			Logger.log("CatalogModel", "load", e.toString());

		}
	}

}
