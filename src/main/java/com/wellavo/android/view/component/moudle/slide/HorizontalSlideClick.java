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
 * A strip of picture buttons that scrolls by itself to and fro, one pixel each scrollDelay ms (the
 * data's duration). Held down, a button shows its pressed picture (the data's second list); let
 * go, it runs its data's behaviors with the button's index.
 */
public class HorizontalSlideClick extends HorizontalScrollView implements ComponentView {
	ComponentData model;
	final LinearLayout container;
	int pressedIndex;
	ImageButton pressedButton;
	boolean moved;
	boolean released;
	final ArrayList<Bitmap> normalBitmaps = new ArrayList<Bitmap>();
	ArrayList pressedPaths;
	int lastScrollX;
	int scrollDirection = 1;
	final int scrollMessage = 1;
	long scrollDelay;
	private final Handler scrollHandler = new HorizontalScrollHandler(this);
	private int itemWidth;
	private int itemHeight;

	public HorizontalSlideClick(Context context, ComponentData model) {
		super(context);
		this.model = model;
		container = new LinearLayout(context);
		setHorizontalScrollBarEnabled(false);
	}

	/** An item's picture at the strip's item size. */
	Bitmap decodeBitmap(String path) {
		return BitmapLoader.loadBitmap(path, getContext(), itemWidth, itemHeight);
	}

	@Override
	public void layout() {
		CarouselData data = (CarouselData) model;
		itemHeight = getLayoutParams().height;
		// The width keeps the data's item proportions at the strip's height, in integer pixels:
		// 200×100 items in a 150 px strip are 300 px wide.
		itemWidth = data.getItemWidth() * itemHeight / data.getItemHeight();
		// Pressed pictures are matched to the buttons by index in this second list.
		pressedPaths = data.getChildren2();
		for (Object path : data.getItems()) {
			Bitmap bitmap = decodeBitmap((String) path);
			// The bitmaps are kept in item order so recycle() can free them.
			normalBitmaps.add(bitmap);
			ImageButton button = new ImageButton(getContext());
			button.setBackgroundDrawable(new BitmapDrawable(bitmap));
			button.setOnTouchListener(new HorizontalTouchListener(this));
			container.addView(button, new LinearLayout.LayoutParams(itemWidth, itemHeight));
		}
		addView(container);
		scrollDelay = data.getDuration();
		// The first step comes one scrollDelay after layout; a delay of 0 steps at once.
		scrollHandler.sendEmptyMessageDelayed(scrollMessage, scrollDelay);
	}

	/** One step of the scroll, in its direction. */
	void scrollStep() {
		// HorizontalScrollView clamps at both ends, so a step there leaves scrollX unchanged.
		scrollBy(scrollDirection, 0);
	}

	/** A scroll by the finger: no button is being held. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Any move the strip sees marks the touch as a scroll and not a tap.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			moved = true;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void recycle() {
		// The pending step is removed first so no scroll runs once the pictures are freed.
		scrollHandler.removeMessages(scrollMessage);
		ViewUtil.recycleBitmaps(normalBitmaps);
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData model) {
		this.model = model;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(model, "BEHAVIOR_ON_SHOW");
	}

	@Override
	public void pause() {
		scrollHandler.removeMessages(scrollMessage);
	}

	@Override
	public void resume() {
		// Each call queues a step, so resume is meant to follow pause, one for one.
		scrollHandler.sendEmptyMessageDelayed(scrollMessage, scrollDelay);
	}
}
