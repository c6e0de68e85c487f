package com.wellavo.android.view.component.moudle;

import com.wellavo.android.bitmap.BitmapLoader2;

/**
 * Loads one item of a catalog strip from the book and adds it to the strip.
 */
class ItemLoadTask implements Runnable {
	final CatalogModel catalog;
	final String path;
	final int index;

	ItemLoadTask(CatalogModel catalog, String path, int index) {
		this.catalog = catalog;
		this.path = path;
		this.index = index;
	}

	@Override
	public void run() {
		// Whatever openStream returns for the path is handed to the catalog, which adds it to the
		// strip.
		catalog.loadImage(BitmapLoader2.getInstance().openStream(catalog.getContext(), path));
	}
}
