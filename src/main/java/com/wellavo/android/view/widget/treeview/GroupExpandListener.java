/*
 * Listener for a nested list built by TreeViewAdapter that grows the list to fit its expanded
 * group.
 */
package com.wellavo.android.view.widget.treeview;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final TreeViewAdapter adapter;
	private final TreeNode group;
	private final ExpandableListView listView;

	GroupExpandListener(TreeViewAdapter adapter,TreeNode group,ExpandableListView listView) {
		this.adapter = adapter;
		this.group = group;
		this.listView = listView;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// The height is one header row plus one row per child plus 10 pixels. For example, 3
		// children give (3 + 1) * 48 + 10 = 202.
		AbsListView.LayoutParams lp = 
                new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (group.children.size()+1)*TreeListAdapter.ROW_HEIGHT+10);
		listView.setLayoutParams(lp);
	}

}
