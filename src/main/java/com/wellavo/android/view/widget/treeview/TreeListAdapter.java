/*
 * Single-level expandable adapter over a list of TreeNode items. Each item is a group row showing
 * its data, and each entry of its children list is a child row. Rows are plain TextViews of fixed
 * height. A level value is added to the left padding, and groupPosition and childPosition are used
 * directly as ids.
 */
package com.wellavo.android.view.widget.treeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TreeListAdapter extends BaseExpandableListAdapter{

	private int level=0;
	/**
	 * getItems returns this same list, so callers can add to it in place, and clearItems empties
	 * it for every holder of the reference.
	 */
	List items=new ArrayList();
	Context context;
	public static final int ROW_HEIGHT = 48;
	/**
	 * Child rows are indented by this many pixels more than the level value.
	 */
	public static final int CHILD_INDENT = 36;
	
	public TreeListAdapter(Context context,int level) {
		super();
		this.context=context;
		this.level=level;
	}
	/**
	 * Create a TextView with a specified Height
	 */
	public static TextView createTextView(Context context){
		
		// Each row is MATCH_PARENT wide and ROW_HEIGHT pixels tall, which is the unit
		// GroupExpandListener uses to size nested lists.
		AbsListView.LayoutParams lp = 
                        new AbsListView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ROW_HEIGHT);
		TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        return textView;
	}
	
	public List getItems() {
		return items;
	}
	public void setItems(List items) {
		this.items = items;
	}
	
	public void clearItems(){
		items.clear();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws if groupPosition or childPosition is outside the items or the node's children.
		TreeNode group = ((TreeNode)items.get(groupPosition));
		
		return group.children.get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new TextView is made on every call, and convertView is never reused.
		TextView textView  = TreeListAdapter.createTextView(context);
		// The child's toString gives the row text, so a null child throws here.
		textView.setText(getChild(groupPosition, childPosition).toString());
        // With level 0 the child text starts 36 pixels in, compared with 18 for its group row.
        textView.setPadding(level+ CHILD_INDENT, 0, 0, 0);
        
		return textView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		TreeNode group = ((TreeNode)items.get(groupPosition));
		
		return group.children.size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		TreeNode group = ((TreeNode)items.get(groupPosition));
		
		// The group object is the node's data, so getGroupView shows data.toString.
		return group.data;
		
	}
	@Override
	public int getGroupCount() {
		return items.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView  = TreeListAdapter.createTextView(context);
		textView.setText(getGroup(groupPosition).toString());

        textView.setPadding(level+18, 0, 0, 0);
        
		return textView;
	}
	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while the items are not reordered.
		return true;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
}
