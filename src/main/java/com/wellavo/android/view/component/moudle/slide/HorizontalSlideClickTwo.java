package com.wellavo.android.view.component.moudle.slide;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.ViewUtil;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * A scrolling strip of picture buttons in which one stays selected: a button held down shows its
 * selected picture (the data's second list) and the one selected before goes back to its own;
 * let go, it runs the data's behaviors with its position counted from 1.
 */
public class HorizontalSlideClickTwo extends HorizontalScrollView implements ComponentView {
	ComponentData data;
	final LinearLayout container;
	int selectedIndex;
	ImageButton selectedButton;
	/**
	 * -1 means no button has been selected yet.
	 */
	int previousIndex = -1;
	ImageButton previousButton;
	boolean cancelled;
	boolean released;
	ArrayList imagePaths;
	final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	int lastScrollX;
	int scrollDirection = 1;
	final int scrollMessage = 1;
	long scrollDelay;
	private final Handler scrollHandler = new TwoScrollHandler(this);
	private int itemWidth;
	private int itemHeight;

	public HorizontalSlideClickTwo(Context context, ComponentData data) {
		super(context);
		this.data = data;
		container = new LinearLayout(context);
		setHorizontalScrollBarEnabled(false);
	}

	/** An item's picture at the strip's item size. */
	Bitmap loadBitmap(String path) {
		return BitmapLoader.loadBitmap(path, getContext(), itemWidth, itemHeight);
	}

	@Override
	public void layout() {
		CarouselData carousel = (CarouselData) data;
		itemHeight = getLayoutParams().height;
		// The width keeps the data's item proportions at the strip's height, in integer pixels:
		// 120×80 items in a 100 px strip are 150 px wide.
		itemWidth = carousel.getItemWidth() * itemHeight / carousel.getItemHeight();
		// Selected pictures are matched to the buttons by index in this second list.
		imagePaths = carousel.getChildren2();
		for (Object path : carousel.getItems()) {
			Bitmap bitmap = loadBitmap((String) path);
			// The bitmaps are kept in item order so recycle() can free them.
			bitmaps.add(bitmap);
			ImageButton button = new ImageButton(getContext());
			button.setBackgroundDrawable(new BitmapDrawable(bitmap));
			button.setOnTouchListener(new HorizontalItemTouchListener(this));
			container.addView(button, new LinearLayout.LayoutParams(itemWidth, itemHeight));
		}
		addView(container);
		scrollDelay = carousel.getDuration();
		// Self-scrolling starts one scrollDelay after layout.
		scrollHandler.sendEmptyMessageDelayed(scrollMessage, scrollDelay);
	}

	/** One step of the scroll, in its direction. */
	void scrollStep() {
		// A step at either end of the strip is clamped by HorizontalScrollView and moves nothing.
		scrollBy(scrollDirection, 0);
	}

	/** A scroll by the finger cancels the hold. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Any move the strip sees cancels the hold, so letting go runs no behavior.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			cancelled = true;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void recycle() {
		// The pending step is removed before the bitmaps are freed.
		scrollHandler.removeMessages(scrollMessage);
		ViewUtil.recycleBitmaps(bitmaps);
	}

	@Override
	public ComponentData getData() {
		return data;
	}

	@Override
	public void setData(ComponentData data) {
		this.data = data;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_SHOW");
	}

	@Override
	public void pause() {
		scrollHandler.removeMessages(scrollMessage);
	}

	@Override
	public void resume() {
		// This queues one step; calls should pair with pause.
		scrollHandler.sendEmptyMessageDelayed(scrollMessage, scrollDelay);
	}
}
