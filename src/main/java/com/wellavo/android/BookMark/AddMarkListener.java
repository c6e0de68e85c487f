/*
 * Click listener for the panel's add button, which bookmarks the current page through
 * BookMarkStore.addMark.
 */
package com.wellavo.android.BookMark;

import android.view.View;

class AddMarkListener implements View.OnClickListener {
	final MarkViewLayout layout;

	AddMarkListener(MarkViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View clickedView) {
		BookMarkStore.addMark(layout.activity);
	}
}
