/*
 * Activity that only declares fields for a list view, both tree adapters and expand and collapse
 * buttons.
 */
package com.wellavo.android.view.widget.treeview;

import android.app.Activity;
import android.widget.Button;
import android.widget.ExpandableListView;

public class TestExpandableList extends Activity{
	ExpandableListView listView;
	TreeListAdapter treeAdapter;
	TreeViewAdapter adapter;
	Button expandButton,collapseButton;
}
