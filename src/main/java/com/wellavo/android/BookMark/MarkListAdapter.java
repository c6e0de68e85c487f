/*
 * Feeds a list with one BookMarkView for each mark that BookMarkStore.loadMarks returns for the
 * activity, reloading the marks on every count and item call; row ids are the positions.
 */
package com.wellavo.android.BookMark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellavo.android.WellavoLayoutActivity;

/**
 * The rows of the bookmark panel: one BookMarkView a stored mark of the open book.
 */
public class MarkListAdapter extends BaseAdapter {
	final WellavoLayoutActivity activity;

	public MarkListAdapter(WellavoLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return BookMarkStore.loadMarks(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return BookMarkStore.loadMarks(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled BookMarkView is rebound to this position instead of built anew; any other
		// convertView, or none, gets a new row.
		if (convertView instanceof BookMarkView) {
			((BookMarkView) convertView).bindPage(position);
			return convertView;
		}
		return new BookMarkView(activity, position);
	}
}
