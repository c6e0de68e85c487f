/*
 * Horizontally scrolling strip of image buttons held in one LinearLayout. layout adds that
 * container as the scroll view's only child, sets its orientation from a shared static flag and
 * posts an ItemLoadTask for each path in items. Each loadImage call decodes one stream, scales the
 * bitmap to this view's layout size and appends a clickable ImageButton. The data, listener and
 * visibility methods of ComponentView do nothing here.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CatalogModel extends HorizontalScrollView implements ComponentView {
	/**
	 * Static, so this orientation choice applies to every catalog; it is read each time layout
	 * runs.
	 */
	public static boolean horizontal = true;
	public static boolean autoPlay = false;

	/**
	 * Shared across loadImage calls, so a sample size set after an out-of-memory error stays in
	 * force for every later decode.
	 */
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * Entries are cast to String paths in layout; only the constructor that takes data creates
	 * this list.
	 */
	private ArrayList items;
	Context context;
	LinearLayout container;

	public CatalogModel(Context context) {
		super(context);
		this.context = context;
		container = new LinearLayout(context);
	}

	public CatalogModel(Context context, ComponentData data) {
		super(context);
		this.context = context;
		container = new LinearLayout(context);
		items = new ArrayList();
	}

	@Override
	public ComponentData getData() {
		return null;
	}

	@Override
	public void setData(ComponentData data) {

	}

	@Override
	public void setListener(ComponentListener componentListener) {

	}

	@Override
	public void loadImage(InputStream inputStream) {
		Bitmap bitmap = null;
		// marked, so that a retry reads the stream from its start
		inputStream = new BufferedInputStream(inputStream);
		inputStream.mark(Integer.MAX_VALUE);
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// A sample size of 2 decodes at half width and half height, a quarter of the pixels,
			// and the stream is rewound to its mark for the second try.
			decodeOptions.inSampleSize = 2;
			try { inputStream.reset(); } catch (IOException reset) { }
			bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
		}
		
		// Scales every item to this view's own layout size, so layout params must be set before
		// images load; an image that does not decode leaves its button without a picture.
		if (bitmap != null)
			bitmap = Bitmap.createScaledBitmap(bitmap, getLayoutParams().width, getLayoutParams().height, true);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		ImageButton child = new ImageButton(context);
		child.setBackgroundDrawable(drawable);
		container.addView(child);
		child.setOnClickListener(new ButtonClickListener(this));
		try {
			// The stream is closed here whether or not decoding worked, so the caller gives up the
			// stream when it calls this method.
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void layout() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A HorizontalScrollView takes only one direct child, so layout runs once per catalog; a
		// second call would add the container again, which the scroll view rejects.
		addView(container, params);
		if (horizontal) {
			container.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			container.setOrientation(LinearLayout.VERTICAL);
		}
		for (int i = 0; i < items.size(); i++) {

			String path = (String) items.get(i);

			// Posting defers each load until the view's message queue runs it, in item order and
			// after layout returns; i passes along the item's position.
			ItemLoadTask task = new ItemLoadTask(this, path, i);
			/* load on the view's message queue */
			this.post(task);
		}
	}

	public void clearViews() {
		if (container != null) {

			container.removeAllViews();
			container = null;
		}
		// Also removes the container from the scroll view itself, leaving it with no children.
		this.removeAllViews();
	}

	@Override
	public void attach() {

	}

	@Override
	public void detach() {
	}

	@Override
	public void recycle() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void setRotation(float rotation) {
	}

}
