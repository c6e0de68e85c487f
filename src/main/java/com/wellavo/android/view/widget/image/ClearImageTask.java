package com.wellavo.android.view.widget.image;

import com.wellavo.android.bitmap.BitmapLoader;

/**
 * Clear the ImageView's bitmap.
 * 
 */
class ClearImageTask implements Runnable {
	final CommonImageView view;

	ClearImageTask(CommonImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Posted to the UI thread; exceptions are printed instead of crashing it.
		try {
			view.setBitmap(null);
			BitmapLoader.recycle(view.bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
