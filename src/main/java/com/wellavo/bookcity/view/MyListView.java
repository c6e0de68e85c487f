/*
 * ListView that shows a "load more" footer with a spinner and a label, and forwards refresh
 * requests to an optional listener. init builds and attaches the footer once. removeFooter
 * detaches it and clears the field, so a later init can build a new one. onRefreshComplete either
 * scrolls to the given position or shows a failure toast.
 */
package com.wellavo.bookcity.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wellavo.bookcity.util.MyLog;

public class MyListView extends ListView {

	private LinearLayout footView;
	private TextView tipsTextview;
	private Context mContext;
	private static final String TAG = MyListView.class.getSimpleName();
	public OnRefreshListener refreshListener;
	ProgressBar loadBar;

	public MyListView(Context context) {
		super(context);
		mContext = context;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void init(Context context) {
		// The null check makes repeated init calls harmless: only the first one builds a footer.
		if (footView == null) {
			footView = new LinearLayout(context);
			footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			footView.setGravity(Gravity.CENTER);
			footView.setPadding(0, 10, 0, 10);

			loadBar = new ProgressBar(context);

			// Spinner size, padding and text margin are raw pixel values, so their on-screen size
			// varies with screen density.
			LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(30, 30);
			footView.addView(loadBar, plp);

			tipsTextview = new TextView(context);
			tipsTextview.setText("加载更多…");
			LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tlp.setMargins(20, 0, 0, 0);
			footView.addView(tipsTextview, tlp);

			addFooterView(footView);// 必须在setAdapter前
		}

	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	public void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void onRefreshComplete(boolean b, int selectionIndex) {
		if (b) {
			setSelection(selectionIndex);
		} else {
			Toast.makeText(mContext, "加载失败，请重试", Toast.LENGTH_SHORT).show();
		}

	}

	public void removeFooter() {
		if (footView != null) {
			removeFooterView(footView);
			MyLog.d(TAG, "remove footer");
			footView = null;
		}
	}

}
