/*
 * Listener for a nested list built by TreeViewAdapter that shrinks that list back to a single row
 * when its group collapses.
 */
package com.wellavo.android.view.widget.treeview;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final TreeViewAdapter adapter;
	private final ExpandableListView listView;
	GroupCollapseListener(TreeViewAdapter adapter,ExpandableListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		
		// The fixed one-row height fits only the group header. The group position is ignored
		// because each nested list holds one group.
		AbsListView.LayoutParams lp = 
                new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        TreeListAdapter.ROW_HEIGHT);
		listView.setLayoutParams(lp);
	}

}
