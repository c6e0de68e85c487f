/*
 * Toggles the shared edit mode and redraws the list, so every row shows or hides its delete icon.
 */
package com.wellavo.android.BookMark;

import android.view.View;

class EditMarkListener implements View.OnClickListener {
	final MarkViewLayout layout;

	EditMarkListener(MarkViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View clickedView) {
		BookMarkView.editMode = !BookMarkView.editMode;
		layout.adapter.notifyDataSetChanged();
	}
}
