/*
 * Adapter over TreeGroup items whose child rows are nested ExpandableListViews. For each child
 * position, getChildView wraps the TreeNode in a new one-item TreeListAdapter at level 0. It
 * attaches the shared child click listener and expand and collapse listeners that resize the
 * nested list between one row and its expanded height. Nested lists start one ROW_HEIGHT tall,
 * from createExpandableListView.
 */
package com.wellavo.android.view.widget.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends BaseExpandableListAdapter{

	private List items=new ArrayList();
	/**
	 * Get the items.
	 */
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * Clear the items.
	 */
	public void clearItems(){
		items.clear();
	}
	private Context context;
	/**
	 * Click listener
	 */
	private ExpandableListView.OnChildClickListener childClickListener;
	/**
	 * The child click listener is shared by every nested list this adapter creates.
	 */
	public TreeViewAdapter(Context context,ExpandableListView.OnChildClickListener childClickListener) {
		super();
		this.context=context;
		this.childClickListener=childClickListener;
	}

	/**
	 * Create a ExpandableListView
	 */
	public ExpandableListView createExpandableListView(){
		// The one-row starting height matches what GroupCollapseListener restores on collapse.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,TreeListAdapter.ROW_HEIGHT);
		ExpandableListView elv=new ExpandableListView(context);
		elv.setLayoutParams(lp);
		
		return elv;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// items must hold TreeGroup objects; any other type throws ClassCastException here.
		TreeGroup group = ((TreeGroup)items.get(groupPosition));
		return group.children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new nested list and adapter are built on each call, and convertView is not reused.
		ExpandableListView child = createExpandableListView();
		TreeListAdapter childAdapt = new TreeListAdapter(context,0);
		// getItems returns the new adapter's own list, so adding the node fills it directly;
		// setItems then passes back that same list.
		List items = childAdapt.getItems();
		TreeNode childNode = (TreeNode)getChild(groupPosition, childPosition);
		items.add(childNode);
		childAdapt.setItems(items);
		child.setAdapter(childAdapt);
		child.setOnChildClickListener(childClickListener);
		// The expand listener gets the node so it can count its children when computing the
		// expanded height.
		child.setOnGroupExpandListener(new GroupExpandListener(this,childNode,child));
		child.setOnGroupCollapseListener(new GroupCollapseListener(this,child));
		// The nested list is indented by CHILD_INDENT pixels inside this row.
		child.setPadding(TreeListAdapter.CHILD_INDENT, 0, 0, 0);
		return child;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		TreeGroup group = ((TreeGroup)items.get(groupPosition));
		
		return group.children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
