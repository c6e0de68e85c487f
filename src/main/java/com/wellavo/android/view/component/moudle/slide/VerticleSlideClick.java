/*
 * Builds a vertical column of picture buttons after layout. layout() sizes items from the data's
 * aspect ratio and adds the empty container. It then posts one VerticalSlideImageLoader per item,
 * and each loader runs later on the UI queue. Each call to setImageStream appends one scaled
 * button, so buttons appear in the order those calls arrive. The touch listener reads the shared
 * fields selectedIndex, selectedButton, cancelled and released. The scaled bitmaps are kept so
 * recycle() can free them.
 */
package com.wellavo.android.view.component.moudle.slide;

import java.io.InputStream;
import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.ViewUtil;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * A column of picture buttons that scrolls up and down, each picture loaded in turn. Held down, a
 * button shows its pressed picture (the data's second list); let go, it runs its data's
 * behaviors with the button's index; a scroll cancels the hold.
 */
public class VerticleSlideClick extends ScrollView implements ComponentView {
	ComponentData data;
	final LinearLayout container;
	int selectedIndex;
	ImageButton selectedButton;
	boolean cancelled;
	boolean released;
	Bitmap currentBitmap;
	/**
	 * The pressed pictures, taken from the data's second list.
	 */
	ArrayList imagePaths;
	int width;
	int height;
	final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public VerticleSlideClick(Context context, ComponentData data) {
		super(context);
		this.data = data;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		setVerticalScrollBarEnabled(false);
	}

	@Override
	public void layout() {
		CarouselData carousel = (CarouselData) data;
		width = getLayoutParams().width;
		// The multiplication comes first to keep integer precision; at width 300 with 200×100
		// items, height is 150.
		height = carousel.getItemHeight() * width / carousel.getItemWidth();
		imagePaths = carousel.getChildren2();
		// The container must be in place before the posted loaders start appending buttons to it.
		addView(container);
		for (int i = 0; i < carousel.getItems().size(); i++)
			post(new VerticalSlideImageLoader(this, (String) carousel.getItems().get(i), i));
	}

	/** Adds the next button, its picture read from in. */
	void setImageStream(InputStream in) {
		// Each picture is scaled to exactly width × height, whatever its own size.
		Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), width, height, true);
		bitmaps.add(bitmap);
		ImageButton button = new ImageButton(getContext());
		button.setBackgroundDrawable(new BitmapDrawable(bitmap));
		button.setOnTouchListener(new VerticalSlideTouchListener(this));
		container.addView(button, new LinearLayout.LayoutParams(width, height));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// cancelled is set before super decides whether to take the move as a scroll, so the
		// listener sees it on the following events.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			cancelled = true;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void recycle() {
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

}
