package com.wellavo.android.view.component.moudle.slide;

import com.wellavo.android.config.AppConfig;
import com.wellavo.android.config.Logger;
import com.wellavo.android.image.loader.ImageStreamLoader;

/**
 * Background decode of one image that is then handed to the slide. The index is stored but never
 * read here.
 */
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
			// The flag selects decoding by path alone or by path through the context.
			if (AppConfig.useDirectLoad) {
				slide.setImageStream(ImageStreamLoader.getInstance().decode(imagePath));
			} else {
				slide.setImageStream(ImageStreamLoader.getInstance().decode(slide.getContext(), imagePath));
			}
		} catch (OutOfMemoryError e) {

			// Out-of-memory is logged and swallowed, so this image is just never set.
			Logger.log("CatalogModel", "load", e.toString());

		}
	}

}
