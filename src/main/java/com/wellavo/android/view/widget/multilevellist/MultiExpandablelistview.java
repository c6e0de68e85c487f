/*
 * ExpandableListView subclass that only adds a constructor taking a Context.
 */
package com.wellavo.android.view.widget.multilevellist;

import android.content.Context;
import android.widget.ExpandableListView;

public class MultiExpandablelistview extends ExpandableListView {

	public MultiExpandablelistview(Context context) {
		super(context);
	}

}
