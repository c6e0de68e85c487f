/*
 * Builds the bookmark panel in code. A header holds a title image and a close button, a bottom bar
 * holds add and edit buttons, and a right-aligned list of bookmark rows sits between them, filled
 * by a MarkListAdapter. The listeners it wires receive this layout and reach its package-visible
 * adapter and activity fields. refreshList and close let the activity update or hide the panel
 * from outside.
 */
package com.wellavo.android.BookMark;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellavo.android.WellavoLayoutActivity;
import com.wellavo.android.R;

public class MarkViewLayout extends RelativeLayout {
	/**
	 * Read by EditMarkListener to redraw the rows after edit mode changes.
	 */
	MarkListAdapter adapter;
	WellavoLayoutActivity activity;
	private static final int ID_HEADER = 5000000;
	private static final int ID_BUTTON_BAR = 5000001;

	public MarkViewLayout(WellavoLayoutActivity activity) {
		super(activity);
		this.activity = activity;
		this.adapter = new MarkListAdapter(activity);
		RelativeLayout header = new RelativeLayout(this.activity);
		header.setPadding(0, 0, 0, -5);
		ImageButton titleButton = new ImageButton(this.activity);
		titleButton.setBackgroundResource(R.drawable.mark_title);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 47);
		ImageButton closeButton = new ImageButton(this.activity);
		closeButton.setBackgroundResource(R.drawable.mark_close_btn);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				70, 47);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setOnClickListener(new CloseMarkListener(this));
		// Header, title button and close button all use height 47, so the buttons fill the header
		// strip.
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 47);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		header.setId(ID_HEADER);
		header.addView(titleButton, titleParams);
		header.addView(closeButton, closeParams);
		LinearLayout buttonBar = new LinearLayout(this.activity);
		buttonBar.setPadding(0, -6, 0, 0);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setId(ID_BUTTON_BAR);
		ImageButton addButton = new ImageButton(this.activity);
		addButton.setBackgroundResource(R.drawable.mark_add_btn);
		addButton.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				130, 37);
		addButton.setOnClickListener(new AddMarkListener(this));
		buttonBar.addView(addButton, addParams);
		ImageButton editButton = new ImageButton(this.activity);
		editButton.setBackgroundResource(R.drawable.mark_edit_btn);
		editButton.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				130, 37);
		editButton.setOnClickListener(new EditMarkListener(this));
		buttonBar.addView(editButton, editParams);
		RelativeLayout.LayoutParams buttonBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ListView listView = new ListView(this.activity);
		// Packed ARGB colour int for the list background; a cache colour hint of 0 keeps the list
		// from painting a solid background while scrolling.
		listView.setBackgroundColor(-1118482);
		listView.setCacheColorHint(0);
		// A transparent selector hides the default highlight when a row is tapped.
		listView.setSelector(android.R.color.transparent);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				259, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The list stays below the header and above the button bar, so both of those
		// need IDs set before this point.
		listParams.addRule(RelativeLayout.BELOW, header.getId());
		listParams.addRule(RelativeLayout.ABOVE, buttonBar.getId());
		listParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// RelativeLayout resolves the BELOW and ABOVE rules by ID, so the list can sit between the
		// header and bar whatever the add order.
		addView(header, headerParams);
		addView(buttonBar, buttonBarParams);
		addView(listView, listParams);
		listView.setAdapter(this.adapter);
	}

	/**
	 * Makes the list rebuild its rows from the adapter's current data.
	 */
	public void refreshList() {
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Slides the panel out, as its close button does.
	 */
	public void close() {
		// Reuses the close button's handler, which ignores the view argument, so the same
		// slide-out runs.
		new CloseMarkListener(this).onClick(this);
	}
}
