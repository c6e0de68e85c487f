/*
 * Background AsyncTask that, given the index of the shown image, clears the bitmap of every
 * gallery view except that index and its two wrap-around neighbours. ImageGallery.showImage
 * cancels the previous run and starts a new one.
 */
package com.wellavo.android.view.widget;

import android.os.AsyncTask;

import com.wellavo.android.view.widget.image.CommonImageView;

/**
 * Task that releases the bitmaps far from the shown image.
 * 
 */
class PreloadTask extends AsyncTask {

	final ImageGallery gallery;
	PreloadTask(ImageGallery parent) {
		gallery=parent;
	}
	
	@Override
	protected void onPreExecute() {
		
	}
	/**
	 * Clear the not used bitmap to save more memory
	 */
	protected Integer clearFarImages(Integer... params) {

		int previous, next;
		final int size=gallery.views.size();
		// With 5 views, index 0 keeps 4, 0 and 1; index 4 keeps 3, 4 and 0; both clear the rest.
		if (params[0] == 0) {
			previous = gallery.views.size() - 1;
			next = 1;
		} else {
			if (params[0] == gallery.views.size() - 1) {
				previous = gallery.views.size() - 2;
				next = 0;
			} else {
				previous = params[0] - 1;
				next = params[0] + 1;
			}
		}

		for (int i = 0; i < size; i++) {
			if (i != params[0] && i != previous && i != next) {
				((CommonImageView) gallery.views.get(i)).clearBitmap();
			}
		}

		return params[0];
	}

	@Override
	protected Object doInBackground(Object... params) {

		// The cast holds because ImageGallery passes an Integer[] to execute.
		return clearFarImages((Integer[]) params);
	}

}
