package com.wellavo.android.view.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.wellavo.android.view.widget.image.CommonImageView;
import com.wellavo.android.view.widget.image.ImageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the shown image and its neighbours to help you smoothly scroll images
 * in a gallery.
 * 
 */
public class ImageGallery {

	/**
	 * Holds the loader tasks by url; isCached reads it through getCachedTask.
	 */
	private Context context;
	private ArrayList urls;
	ArrayList views;
	private HashMap imageTasks = null;
	private AsyncTask preloadTask = null;
	private int index = 0;
	private int count = 0;

	public ImageGallery(Context context, ArrayList urls, ArrayList views) {
		this.context = context;
		this.urls = urls;
		this.views = views;

		imageTasks = new HashMap();
	}

	private ImageLoadTask getCachedTask(String url) {
		return (ImageLoadTask) imageTasks.get(url);
	}

	/**
	 * Wraps at both ends: with 5 views, position 0 gives 4 and 1, position 4 gives 3 and 0. Needs
	 * at least two views, as position 0 always takes 1.
	 */
	private void preloadNeighbors(int position) {
		int previous, next;
		if (position == 0) {
			previous = views.size() - 1;
			next = 1;
		} else {
			if (position == views.size() - 1) {
				previous = views.size() - 2;
				next = 0;
			} else {
				previous = position - 1;
				next = position + 1;
			}
		}

		// Loads only if the view has no bitmap and no task is cached for its url.
		if (((CommonImageView) views.get(previous)).getBitmap() == null
				&& !isCached((String) urls.get(previous),
						(ImageView) views.get(previous))) {
			new ImageLoadTask((ImageView) views.get(previous), context,
					(String) urls.get(previous))
					.execute(new String[] { (String) urls.get(previous) });
		}

		if (((CommonImageView) views.get(next)).getBitmap() == null
				&& !isCached((String) urls.get(next),
						(ImageView) views.get(next))) {
			new ImageLoadTask((ImageView) views.get(next), context,
					(String) urls.get(next)).execute(new String[] { (String) urls.get(next) });
		}

	}

	/**
	 * Release bitmaps far from the index in the background.
	 */
	private void startPreload(int index) {
		preloadTask = new PreloadTask(this);
		preloadTask.execute(new Integer[] { Integer.valueOf(index) });
	}

	/**
	 * Recycle All ImageView' Bitmap in the gallery.
	 */
	public void recycleAll() {

		int size = views.size();
		for (int i = 0; i < size; i++) {
			((CommonImageView) views.get(i)).recycle();
		}

	}

	/**
	 * Show the specified image in the gallery.
	 */
	public void showImage(int index) {

		// Cancelled first so an earlier clearing pass that has not started cannot clear views
		// around the new index.
		try {//try to cancel the preload task
			if (preloadTask != null) {
				preloadTask.cancel(true);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// Order: the shown image, then its neighbours, then the pass that clears all others.
		if (((CommonImageView) views.get(index)).getBitmap() == null
				&& !isCached((String) urls.get(index),
						(ImageView) views.get(index))) {
			new ImageLoadTask((ImageView) views.get(index), context,
					(String) urls.get(index)).execute(new String[] { (String) urls.get(index) });
		}

		//Preload neighbors
		preloadNeighbors(index);

		//release the other images
		startPreload(index);

	}

	/**
	 * Check the specified bitmap for cache or not,
	 * 
	 * @param url
	 *            bitmap'url
	 * @param imageView
	 *            ImageView
	 */
	public boolean isCached(String url, ImageView imageView) {
		final ImageLoadTask task = getCachedTask(url);

		boolean iscached = false;

		if (task != null && task.url.equals(url)) {
			iscached = true;
		}

		return iscached;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Set the index of the image gallery.
	 */
	public void setIndex(int index) {
		// showImage takes its own index and never reads this field.
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
