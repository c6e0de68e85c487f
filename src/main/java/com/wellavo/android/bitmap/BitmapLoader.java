package com.wellavo.android.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the book's images, read through BitmapLoader2 (unpacked folder or assets).
 */
public class BitmapLoader {

	/**
	 * The image at path, sampled down by a power of two while it stays at least width x height;
	 * null when it cannot be read.
	 */
	public static Bitmap loadBitmap(String path, Context context, int width, int height) {
		int[] size = getImageSize(context, path);
		// getImageSize gives {0, 0} for a missing or unreadable image, so it stops here before a
		// second read.
		if (size[0] <= 0 || size[1] <= 0)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Halves only while both sides stay at least the target size. For example, 2000x1500 for
		// 400x300: 2 gives 1000x750, 4 gives 500x375, and 8 would give 250, below 400, so 4 is
		// kept.
		while (size[0] / (options.inSampleSize * 2) >= width && size[1] / (options.inSampleSize * 2) >= height)
			options.inSampleSize *= 2;
		return decode(context, path, options);
	}

	/**
	 * The image at path scaled to exactly size[0] x size[1]; null when it cannot be read.
	 */
	public static Bitmap load(String path, Context context, int[] size) {
		Bitmap bitmap = loadBitmap(path, context, size[0], size[1]);
		// Already the exact size, so no scaled copy is made.
		if (bitmap == null || (bitmap.getWidth() == size[0] && bitmap.getHeight() == size[1]))
			return bitmap;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
		// createScaledBitmap can hand back the same bitmap, so the source is recycled only when a
		// new one was made.
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}

	public static BitmapDrawable loadDrawable(Context context, String path) {
		// Full size, with no sampling.
		Bitmap bitmap = decode(context, path, new BitmapFactory.Options());
		return (bitmap == null) ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * {width, height} of the image at path, read without decoding it; {0, 0} when it cannot be
	 * read.
	 */
	public static int[] getImageSize(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds only: no pixels are allocated.
		options.inJustDecodeBounds = true;
		decode(context, path, options);
		// outWidth and outHeight are -1 after a failed decode; max keeps them at 0.
		return new int[] { Math.max(0, options.outWidth), Math.max(0, options.outHeight) };
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	private static Bitmap decode(Context context, String path, BitmapFactory.Options options) {
		InputStream in = BitmapLoader2.getInstance().openStream(context, path);
		if (in == null)
			return null;
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
