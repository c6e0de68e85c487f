/*
 * Shows a vertical, scrollable column of image buttons built from the first third of a carousel
 * model's image paths. layout() scales the item size by the screen metrics, splits the paths into
 * thirds, and passes each first-third image's stream to loadImage, which decodes it and appends
 * one ImageButton to the container; the container is then measured and added. Decoded bitmaps are
 * kept in lists so recycle() can free them along with the child views. Each button's touches go to
 * a ThreeTouchListener, while scrolling is left to ScrollView.
 */
package com.wellavo.android.view.component.moudle.slide;

import com.wellavo.android.util.ViewUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.view.component.base.ComponentLifecycle;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

public class HorizontalSlideClickThree extends ScrollView implements ComponentView, ComponentLifecycle {

	Context context;

	/**
	 * Shared by every decode, so once an out-of-memory retry sets inSampleSize to 2, all later
	 * images also decode at half width and height.
	 */
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	ArrayList decodedBitmaps = new ArrayList();
	private ArrayList cachedBitmaps = new ArrayList();

	/**
	 * Second and last thirds of paths, filled by splitPaths; layout() decodes only the first
	 * third.
	 */
	ArrayList lastPaths = new ArrayList();
	ArrayList middlePaths = new ArrayList();

	LinearLayout container;

	private float lastTouchY = 0;

	ImageButton button;
	ComponentData model;

	private ArrayList paths;

	public static boolean lowMemoryMode = false;
	public static boolean preloadEnabled = true;


	private int slideWidth, slideHeight;

	public HorizontalSlideClickThree(Context context) {
		super(context);

		this.context = context;

		container = new LinearLayout(context);
	}

	public HorizontalSlideClickThree(Context context,
			ComponentData model) {
		super(context);

		this.context = context;
		this.model = model;
		this.container = new LinearLayout(context);

		paths = new ArrayList();
		setVerticalScrollBarEnabled(false);
	}

	Bitmap decodeBitmap(String src) {
		Bitmap bitmap = null;

		try {
			// On out-of-memory a new stream is opened for src and decoded at half size; a second
			// such error is not caught, and a null result is still added to cachedBitmaps.
			bitmap = BitmapFactory.decodeStream(
					BitmapLoader2.getInstance().openStream(getContext(), src), null, decodeOptions);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oomError) {
			decodeOptions.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(
					BitmapLoader2.getInstance().openStream(getContext(), src), null, decodeOptions);
		}

		cachedBitmaps.add(bitmap);
		return bitmap;
	}

	private void splitPaths() {
		// With 10 paths counter is 3: indices 3..5 go to middlePaths and 6..9 to lastPaths, so the
		// remainder lands in the last group. The lists are appended to, never cleared.
		int counter = paths.size() / 3;
		int length = paths.size();

		for (int i = counter; i < (counter * 2); i++) {
			middlePaths.add((String) paths.get(i));
		}

		for (int i = (counter * 2); i < length; i++) {
			lastPaths.add((String) paths.get(i));
		}
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData model) {
		this.model = (CarouselData) model;
	}

	@Override
	public void setListener(ComponentListener listener) {

	}

	@Override
	public void loadImage(InputStream stream) {

		Bitmap bitmap = null;
		// marked, so that the retry reads the stream from its start
		stream = new BufferedInputStream(stream);
		stream.mark(Integer.MAX_VALUE);

		try {
			bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oomError) {
			decodeOptions.inSampleSize = 2;
			// A failed reset is ignored, and the retry then reads from wherever the first decode
			// stopped.
			try { stream.reset(); } catch (IOException reset) { }
			bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
		}

		decodedBitmaps.add(bitmap);

		// bitmap is null if decoding threw an Exception; a button is still added.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		ImageButton image = new ImageButton(context);

		image.setBackgroundDrawable(drawable);

		int width = View.MeasureSpec
				.makeMeasureSpec(slideWidth, View.MeasureSpec.EXACTLY);

		// The button is measured at the view's own height but laid out at slideHeight.
		int height = View.MeasureSpec.makeMeasureSpec(getLayoutParams().height,
				View.MeasureSpec.EXACTLY);

		image.measure(width, height);

		FrameLayout.LayoutParams layoutParams = new LayoutParams(slideWidth,
				slideHeight);

		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		container.addView(image, layoutParams);

		image.setOnTouchListener(new ThreeTouchListener(this));
	}

	@Override
	public void layout() {
		// Width comes from the view's layout params but height from the model's item size, each
		// then scaled per axis or by one uniform factor.
		int width = getLayoutParams().width;
		int height = ((CarouselData)model).getItemHeight();

		if (AppConfig.separateAxisScale) {
			width *= ScreenMetrics.scaleX;
			height *= ScreenMetrics.scaleY;
		} else {
			width *= ScreenMetrics.scale;
			height *= ScreenMetrics.scale;
		}

		
		slideWidth = width;
		slideHeight = height;
		

		if (((CarouselData)model).getItems() != null && ((CarouselData)model).getItems().size() > 0) {

			paths = ((CarouselData)model).getItems();
			
			LayoutParams layoutParams = new FrameLayout.LayoutParams(
					getLayoutParams().width, getLayoutParams().height);

			// Same counter as in splitPaths: only indices below paths.size() / 3 are decoded, so
			// fewer than three paths load nothing.
			int counter = paths.size() / 3;

			splitPaths();


			for (int i = 0; i < counter; i++) {

				if (AppConfig.useFileSystem) {
					loadImage(BitmapLoader2.getInstance().openStream((String) paths.get(i)));

				} else {
					loadImage(BitmapLoader2.getInstance().openStream(getContext(),
							(String) paths.get(i)));
				}

			}
			
			container.setOrientation(LinearLayout.VERTICAL);

			// The column's measured height is half the path count times one slide height: 10 paths
			// of 200 pixels give 1000.
			int ch = View.MeasureSpec
					.makeMeasureSpec(
							slideHeight * paths.size() / 2,
							View.MeasureSpec.EXACTLY);

			int cw = View.MeasureSpec.makeMeasureSpec(layoutParams.width,
					View.MeasureSpec.EXACTLY);

			container.measure(cw, ch);

			addView(container, layoutParams);
		}
	}

	int index = 0;

	public void recycleBitmaps() {

	}

	@Override
	public void detach() {
	}

	@Override
	public void playAnimation() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(model,
				"BEHAVIOR_ON_HIDE");

	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(model,
				"BEHAVIOR_ON_SHOW");

	}

	@Override
	public void recycle() {
		// Afterwards container is null, and both layout() and loadImage() use it, so neither is to
		// be called again on this view.
		if (cachedBitmaps != null) {
			ViewUtil.recycleBitmaps(cachedBitmaps);
		}

		if (decodedBitmaps != null) {
			ViewUtil.recycleBitmaps(decodedBitmaps);
		}

		if (container != null) {
			container.removeAllViews();
			container = null;
		}

		removeAllViews();
		System.gc();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 0 stands for no recorded y, so the first event of any kind records its position.
		if (lastTouchY == 0) {
			lastTouchY = event.getY();
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_UP:

			break;

		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			
			break;

		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_MASK:
			break;

		}

		// Scrolling itself is done by ScrollView; lastTouchY is only recorded here.
		return super.onTouchEvent(event);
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
