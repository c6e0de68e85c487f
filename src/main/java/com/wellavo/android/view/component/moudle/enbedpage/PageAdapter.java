/*
 * Turns a list of page path strings into ViewPage views. For each position, the path is passed to
 * BookController.getPageData and the result is loaded into a new or recycled ViewPage. The count
 * is the size of the list given to the constructor.
 */
package com.wellavo.android.view.component.moudle.enbedpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.view.ViewPage;

import java.util.ArrayList;

public class PageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements getView casts to String; the list is held by reference, so later
	 * changes to it change getCount.
	 */
	private ArrayList pages;
	public PageAdapter(Context context, ArrayList paths){
		this.context = context;
		pages = paths;
	}
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewPage pageAdapter = null;
		// A recycled view is loaded again with the page at the position asked.
		if(convertView == null) {
			// New pages are created with null for the two extra constructor arguments before their
			// data is loaded.
			pageAdapter = new ViewPage(context, null, null);
            pageAdapter.load(BookController.getInstance().getPageData((String) pages.get(position)));
		}else{

			pageAdapter = (ViewPage)convertView;
			pageAdapter.load(BookController.getInstance().getPageData((String) pages.get(position)));

		}
		return pageAdapter;
	}

}
