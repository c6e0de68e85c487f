/*
 * Shows a vertical scrolling column of image buttons built from the item paths of a CarouselData.
 * layout() needs the model and layout params set first: it scales the item size by screen metrics,
 * then shows the first half of an even number of paths, with splitImagePaths copying the second
 * half into middlePaths, or all of an odd number. Each shown path is opened as a stream and passed
 * to loadImage, which decodes, scales and adds one button to the vertical LinearLayout. Decoded
 * and scaled bitmaps are kept in lists so recycle() can release them.
 */
package com.wellavo.android.view.component.moudle.slide;

import com.wellavo.android.util.ViewUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VerticleSlideClickThree extends ScrollView implements ComponentView,
				ComponentLifecycle {

	ComponentData model;
	ImageButton selectedButton;
	public static boolean reversed = false;
	public static boolean enabled = true;

	private int itemWidth;// 每张图片的宽度
	private int itemHeight;// 每张图片的高度

	Context context;
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	LinearLayout container;
	/**
	 * Item paths from the model; for an even count only the first half becomes buttons.
	 */
	private ArrayList paths;
	private ArrayList spareBitmaps = null;

	/**
	 * Every bitmap decoded by loadBitmap or loadImage, kept unscaled so recycle() can release it.
	 */
	private ArrayList rawBitmaps = new ArrayList();
	/**
	 * Second half of the paths for an even count, e.g. six paths put items 3 to 5 here; stays
	 * empty for an odd count.
	 */
	ArrayList middlePaths = new ArrayList();
	private float mStartTouchY = 0.0f;
	int index = 0;

	public VerticleSlideClickThree(Context context) {
		super(context);
		this.context = context;
		container = new LinearLayout(context);
	}

	public VerticleSlideClickThree(Context context, ComponentData model) {
		super(context);
		this.context = context;
		this.model = model;
		container = new LinearLayout(context);

		paths = new ArrayList();
		setVerticalScrollBarEnabled(false);

	}

	/**
	 * Decodes with the shared decodeOptions; on OutOfMemoryError it sets inSampleSize to 2, which
	 * then stays set for every later decode, and retries once with a newly opened stream. Any
	 * other exception leaves null, which is still added to rawBitmaps.
	 */
	Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(BitmapLoader2.getInstance().openStream(
							getContext(), path), null, decodeOptions);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError ooe) {
			decodeOptions.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(BitmapLoader2.getInstance().openStream(
							getContext(), path), null, decodeOptions);
		}
		rawBitmaps.add(bitmap);
		return bitmap;
	};

	/**
	 * One bitmap per button, resized to itemWidth by itemHeight and used as its background;
	 * released in recycle().
	 */
	ArrayList scaledBitmaps = new ArrayList();

	/**
	 * 将图片地址分为两组
	 */
	private void splitImagePaths() {
		// Start of the second half, e.g. 3 for six paths.
		int height = paths.size() / 2;
		int len = paths.size();
		spareBitmaps = new ArrayList();
		for (int i = height; i < len; i++) {
			middlePaths.add((String) paths.get(i));
		}
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData data) {
		// The cast throws ClassCastException for any ComponentData that is not a CarouselData.
		this.model = (CarouselData) data;
	}

	@Override
	public void setListener(ComponentListener componentListener) {
		// nothing to do
	}

	@Override
	public void loadImage(InputStream is) {
		Bitmap originalBitmap = null;
		// marked, so that a retry reads the stream from its start
		is = new BufferedInputStream(is);
		is.mark(Integer.MAX_VALUE);
		try {
			originalBitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError ooe) {
			decodeOptions.inSampleSize = 2;
			try { is.reset(); } catch (IOException reset) { }
			originalBitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
		}
		rawBitmaps.add(originalBitmap);
		// A null decode result throws here; itemWidth and itemHeight come from layout(), so it
		// must run first.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, this.itemWidth, this.itemHeight, true);
		scaledBitmaps.add(scaledBitmap);
		BitmapDrawable drawable = new BitmapDrawable(scaledBitmap);
		ImageButton button = new ImageButton(context);
		button.setBackgroundColor(Color.BLUE);
		button.setBackgroundDrawable(drawable);
		button
						.measure(
										View.MeasureSpec.makeMeasureSpec(itemWidth,
														View.MeasureSpec.EXACTLY),
										View.MeasureSpec.makeMeasureSpec(getLayoutParams().height,
														View.MeasureSpec.EXACTLY));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						itemWidth, itemHeight);
		params.gravity = Gravity.CENTER_VERTICAL;
		// 将子元素添加到组件
		container.addView(button, params);
		// 为第i位加图片设置事件监听器
		button.setOnClickListener(new VerticalSlideClickListener(this));
	}

	@Override
	public void layout() {
		// The width comes from this view's layout params and the height from the model, both then
		// scaled.
		itemWidth = getLayoutParams().width;
		itemHeight = (((CarouselData) model).getItemHeight());
		// With separate axis scaling, a width of 320 and scaleX 1.5 give 480; otherwise one scale
		// factor applies to both sizes.
		if (AppConfig.separateAxisScale) {
			itemWidth = (int) (itemWidth * ScreenMetrics.scaleX);
			itemHeight = (int) (itemHeight * ScreenMetrics.scaleY);
		} else {
			itemWidth = (int) (itemWidth * ScreenMetrics.scale);
			itemHeight = (int) (itemHeight * ScreenMetrics.scale);
		}
		boolean isPathsNull = null == ((CarouselData) model).getItems()
						|| ((CarouselData) model).getItems().size() <= 0;
		if (isPathsNull) {
			return;
		}
		// 1. get the images
		paths = ((CarouselData) model).getItems();
		LayoutParams params = new LayoutParams(getLayoutParams().width,
						getLayoutParams().height);
		// Number of buttons: eight paths show four, five paths show five.
		int len = 0;
		// 如若能被平分
		if (paths.size() % 2 == 0) {
			len = paths.size() / 2;
			splitImagePaths();
		} else {
			len = paths.size();
		}
		InputStream is;
		for (int i = 0; i < len; i++) {
			// 2. open the image streams
			if (AppConfig.useFileSystem) {
				is = (BitmapLoader2.getInstance().openStream((String) paths.get(i)));
			} else {
				is = (BitmapLoader2.getInstance().openStream(getContext(), (String) paths.get(i)));
			}
			// 3. add image buttons to scroll view
			loadImage(is);
		}
		container.setOrientation(LinearLayout.VERTICAL);
		// itemHeight times half the path count, rounded down: six items of 100 px give 300, five
		// give 200.
		int containerHeight = itemHeight * paths.size() / 2;
		container
						.measure(
										View.MeasureSpec.makeMeasureSpec(params.width,
														View.MeasureSpec.EXACTLY),
										View.MeasureSpec.makeMeasureSpec(containerHeight,
														View.MeasureSpec.EXACTLY));
		this.addView(container, params);

	}

	@Override
	public void attach() {

	}

	@Override
	public void detach() {

	}

	public void onDetach() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void hide() {
		this.setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(model,
						"BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(model,
						"BEHAVIOR_ON_SHOW");
	}

	@Override
	public void recycle() {
		// Releases the three bitmap lists, then removes the buttons and the container; System.gc()
		// is only a hint to the runtime.
		if (null != spareBitmaps)
			ViewUtil.recycleBitmaps(spareBitmaps);
		if (null != scaledBitmaps)
			ViewUtil.recycleBitmaps(scaledBitmaps);
		if (null != rawBitmaps)
			ViewUtil.recycleBitmaps(rawBitmaps);

		if (container != null) {
			container.removeAllViews();
			container = null;
		}

		removeAllViews();

		System.gc();

	}

	@Override
	public void setRotation(float degree) {

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Records the y of the first event and of each down, then leaves scrolling to ScrollView.
		if (mStartTouchY == 0.0f) {
			mStartTouchY = ev.getY();
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mStartTouchY = ev.getY();
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Loads the bitmap at the given path and keeps it for later release.
	 */
	Bitmap decodeBitmap(String bitmapPath) {
		return loadBitmap(bitmapPath);
	}
}
