/*
 * Cover tap handler: unless edit mode is on, it reloads the saved bookmarks and plays the page
 * whose key is at the row's index.
 */
package com.wellavo.android.BookMark;

import android.view.View;

import com.wellavo.android.behavior.BookController;

class OpenMarkListener implements View.OnClickListener {
	final BookMarkView view;

	OpenMarkListener(BookMarkView bookMarkView) {
		this.view = bookMarkView;
	}

	@Override
	public void onClick(View clickedView) {
		if (!BookMarkView.editMode) {
			BookController.getInstance().playPageById(
					(String) BookMarkStore.loadMarks(view.activity).get(view.pageIndex));
		}

	}
}
