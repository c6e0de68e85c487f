/*
 * Runnable that detaches a CommonImageView's bitmap and then recycles it.
 */
package com.wellavo.android.view.widget.image;

import android.graphics.Bitmap;

import com.wellavo.android.bitmap.BitmapLoader;

/**
 * Clear the ImageView's bitmap.
 * 
 */
class ClearImageTask implements Runnable {
	final CommonImageView view;
	final Bitmap bitmap;

	ClearImageTask(CommonImageView view) {
		this.view = view;
		// The bitmap is captured here because clearBitmap nulls the view's field right after
		// posting this task.
		this.bitmap = view.bitmap;
	}

	@Override
	public void run() {
		try {
			view.setBitmap(null);
			BitmapLoader.recycle(bitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
