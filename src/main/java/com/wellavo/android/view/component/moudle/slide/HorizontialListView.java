/*
 * Every layout pass rebuilds the children from the adapter. Each item is placed at its start minus
 * scrollOffset, and items wholly out of sight are dropped. scrollOffset is moved by three things:
 * scrollTick on the handler's messages, the Scroller during a fling, and reset. Each of these ends
 * in requestLayout, so onLayout is the one place where positions are computed. The start, length
 * and place hooks carry the axis, and a subclass overrides them.
 */
package com.wellavo.android.view.component.moudle.slide;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views side by side and scrolls them with the finger, a fling,
 * or by itself one pixel each tick while it is on the screen. Only the views in sight are
 * children; firstPosition is the position just before the first of them.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/**
	 * The last position wholly before the visible area, or -1 when none is.
	 */
	int firstPosition = -1;
	int scrollOffset;
	int lastScrollOffset;
	boolean scrollingLeft;
	boolean dataChanged;
	int left;
	int top;
	int right;
	int bottom;
	final int scrollMessage = 1;
	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final DataSetObserver observer;
	private final Handler scrollHandler;
	/**
	 * Largest scrollOffset that still fills the view. It stays unbounded until the first layout
	 * measures a child.
	 */
	private int maxScroll = Integer.MAX_VALUE;

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// These factory hooks run inside this constructor, so an override must not read the
		// subclass's own fields.
		gestureDetector = new GestureDetector(context, gestureListener());
		observer = dataObserver();
		scrollHandler = scrollHandler();
	}

	GestureDetector.OnGestureListener gestureListener() {
		return new HorizontalListGestureListener(this);
	}

	DataSetObserver dataObserver() {
		return new HorizontalListDataObserver(this);
	}

	Handler scrollHandler() {
		return new HorizontalListScrollHandler(this);
	}

	Runnable layoutRunnable() {
		return new HorizontalListLayoutRunnable(this);
	}

	/** Where the item at position starts along the list, and the list's length across (px). */
	int start(int position, View child) {
		// Every item is taken to be as long as this measured child; with 100 px items, position 3
		// starts at 300.
		return position * child.getMeasuredWidth();
	}

	int length() {
		return right - left;
	}

	/** Lays a measured child at offset along the list. */
	void place(View child, int offset) {
		child.layout(offset, 0, offset + child.getMeasuredWidth(), child.getMeasuredHeight());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detaching from the old adapter stops its changes from driving this list.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/** Back to the first item. */
	synchronized void reset() {
		firstPosition = -1;
		scrollOffset = 0;
		lastScrollOffset = 0;
		maxScroll = Integer.MAX_VALUE;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		left = l;
		top = t;
		right = r;
		bottom = b;
		if (adapter == null || adapter.getCount() == 0)
			return;
		// When dataChanged is set, the next layout starts over from the first item.
		if (dataChanged) {
			dataChanged = false;
			reset();
		}
		if (scroller.computeScrollOffset())
			scrollOffset = scroller.getCurrX();
		// The clamp uses the maxScroll from the previous pass, because this pass recomputes it
		// below.
		scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
		removeAllViewsInLayout();
		firstPosition = -1;
		for (int position = 0; position < adapter.getCount(); position++) {
			View child = adapter.getView(position, null, this);
			addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams(), true);
			child.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.AT_MOST));
			// With 10 items of 100 px in a 300 px view, maxScroll is 700.
			maxScroll = Math.max(0, start(adapter.getCount(), child) - length());
			int offset = start(position, child) - scrollOffset;
			// With 100 px items, scrollOffset 250 and length 300: items 0 and 1 end at or before 0
			// and are dropped, making firstPosition 1. Item 2 is placed at -50, partly shown. Item
			// 6, at 350, is dropped.
			if (offset + start(1, child) <= 0 || offset >= length()) {
				removeViewInLayout(child);
				if (offset + start(1, child) <= 0)
					firstPosition = position;
				continue;
			}
			place(child, offset);
		}
		// The fling is still under way, so layoutRunnable() is posted to lay out again from the
		// scroller's next position.
		if (!scroller.isFinished())
			post(layoutRunnable());
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	boolean handleDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated because a finger moving left, with negative velocity, should
		// raise the offset. The offset is bounded to 0..maxScroll.
		scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
		requestLayout();
		return true;
	}

	/** One pixel of the list's own scroll; at its end it starts again from the first item. */
	synchronized void scrollTick() {
		// At the end the offset jumps back to 0 rather than reversing.
		scrollOffset = scrollOffset >= maxScroll ? 0 : scrollOffset + 1;
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | lets the gesture detector see every event, even those the
		// children consume.
		return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The self-scroll runs only while the view is attached; the removal on detach stops ticks
		// to a view no longer shown.
		scrollHandler.sendEmptyMessage(scrollMessage);
	}

	@Override
	protected void onDetachedFromWindow() {
		scrollHandler.removeMessages(scrollMessage);
		super.onDetachedFromWindow();
	}
}
