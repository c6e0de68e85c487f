/*
 * Gives the reader its concrete thumbnail strip by filling in AbstractGalley's loading hook, which
 * the strip's adapter calls whenever an item has no live bitmap.
 */
package com.wellavo.android.view.gallary;

import android.graphics.Bitmap;

import com.wellavo.android.WellavoLayoutActivity;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.util.DeviceUtil;
import com.wellavo.android.view.gallary.base.AbstractGalley;
import com.wellavo.android.view.gallary.base.BitmapUtils;
import com.wellavo.android.view.gallary.base.GalleryItem;

/**
 * Makes the reader's thumbnail strip: each thumbnail is the page's image from the book, mirrored
 * below itself.
 */
public class GalleryFactory {
	public static AbstractGalley create(final WellavoLayoutActivity activity) {
		return new AbstractGalley(activity) {
			@Override
			protected Bitmap loadThumbnail(GalleryItem item) {
				// The width asked for is four fifths of the height, e.g. 120 px tall gives 96 px
				// wide; the strip's cells are sized from a larger height and FIT_CENTER scales the
				// image to fit.
				int height = DeviceUtil.dpToPx(activity, 60);
				Bitmap bitmap = BitmapLoader.loadBitmap(item.getPath(), activity, height * 4 / 5, height);
				// A null passes through, so the item keeps no bitmap and the adapter tries loading
				// it again on its next getView.
				return bitmap == null ? null : BitmapUtils.mirrorBitmap(bitmap);
			}
		};
	}
}
