/*
 * Wraps a relayout request for the list so it can be run later as a Runnable.
 */
package com.wellavo.android.view.component.moudle.slide;

class VerticalListLayoutRunnable implements Runnable {
	final VerticalListView list;

	VerticalListLayoutRunnable(VerticalListView listView) {
		this.list = listView;
	}

	public void run() {
		list.requestLayout();
	}
}
