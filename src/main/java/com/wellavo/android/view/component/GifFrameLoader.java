/*
 * Decodes GIF frames for an ImageGifComponent in a loop meant to run off the UI thread. Each frame
 * path is loaded at the component's frame size and put into the shared frame queue. The loop keeps
 * going, wrapping to the first frame, until the component's running flag is cleared.
 */
package com.wellavo.android.view.component;

import android.graphics.Bitmap;

import com.wellavo.android.bitmap.BitmapLoader;

class GifFrameLoader implements Runnable {

	final ImageGifComponent component;

	GifFrameLoader(ImageGifComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		while (component.running) {
			// Wraps past the last path, so with three paths the order is 0, 1, 2, 0.
			if (component.frameIndex >= component.componentData.getFramePaths().size()) {
				component.frameIndex = 0;
			}
			Bitmap bmp = BitmapLoader.loadBitmap(component.componentData.getFramePaths().get(
					component.frameIndex), component.getContext(),
					component.frameWidth, component.frameHeight);
			if (bmp != null) {
				try {
					component.frameQueue.put(bmp);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The index advances only on a successful decode, so a frame that fails to load is
				// tried again on the next pass.
				component.frameIndex++;
			}
		}
	}
}
