package com.wellavo.android.view.component.moudle;

import android.view.View;

import com.wellavo.android.behavior.BookController;

/**
 * An item of a catalog strip opens the page at its position in the current section.
 */
class ButtonClickListener implements View.OnClickListener {
	final CatalogModel catalog;

	ButtonClickListener(CatalogModel catalog) {
		this.catalog = catalog;
	}

	@Override
	public void onClick(View v) {
		// The item's place among the container's children is the page it opens, so the children
		// must be in page order.
		BookController.getInstance().flipPage(catalog.container.indexOfChild(v));
	}
}
