/*
 * Delete-icon handler: removes the mark at the row's index from storage, then asks the activity to
 * close the bookmark panel.
 */
package com.wellavo.android.BookMark;

import android.view.View;

class DeleteMarkListener implements View.OnClickListener {
	final BookMarkView view;

	DeleteMarkListener(BookMarkView bookMarkView) {
		this.view = bookMarkView;
	}

	@Override
	public void onClick(View clickedView) {
		BookMarkStore.removeMark(view.activity, view.pageIndex);
		view.activity.closeMarkView();
	}
}
