/*
 * Wraps a relayout request for the list so it can run later as a Runnable.
 */
package com.wellavo.android.view.component.moudle.slide;

class HorizontalListLayoutRunnable implements Runnable {
	final HorizontialListView list;

	HorizontalListLayoutRunnable(HorizontialListView listView) {
		this.list = listView;
	}

	public void run() {
		list.requestLayout();
	}
}
