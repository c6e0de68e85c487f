/*
 * Reuses HorizontialListView's layout on the vertical axis: items are measured by height, the
 * view's length is bottom minus top, and children are laid out at an offset down from the top. Its
 * own listener, observer, handler and runnable come from the factory hooks, which the parent
 * constructor calls.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

/**
 * The list of HorizontialListView with its views one above the other.
 */
public class VerticalListView extends HorizontialListView {
	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	GestureDetector.OnGestureListener gestureListener() {
		return new VerticalListGestureListener(this);
	}

	@Override
	DataSetObserver dataObserver() {
		return new VerticalListDataObserver(this);
	}

	@Override
	Handler scrollHandler() {
		return new VerticalListScrollHandler(this);
	}

	@Override
	Runnable layoutRunnable() {
		return new VerticalListLayoutRunnable(this);
	}

	@Override
	int start(int position, View child) {
		// With 80 px tall items, position 5 starts 400 px down.
		return position * child.getMeasuredHeight();
	}

	@Override
	int length() {
		return bottom - top;
	}

	@Override
	void place(View child, int offset) {
		// Each child keeps its measured width from the left edge.
		child.layout(0, offset, child.getMeasuredWidth(), offset + child.getMeasuredHeight());
	}
}
