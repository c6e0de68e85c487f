/*
 * Gallery that draws its items with a depth effect: the selected item is drawn on top and each
 * child shrinks as its distance from the centre grows. layout scales the data's design size to the
 * screen and hands the carousel items to GalleryAdapter at that size. The other ComponentView
 * steps do nothing here.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.component.moudle.gallery.GalleryAdapter;

import java.io.InputStream;

public class WellavoCarouselImageUIComponent extends Gallery implements
		ComponentView {

	/**
	 * Held as CarouselData; the constructor and setData both cast, so any other ComponentData type
	 * fails there.
	 */
	private CarouselData data;

	private int centerX = 0;
	/**
	 * Scale factor reached by a child whose centre lies centerX away from the centre.
	 */
	private float depthScale = 0.7f;
	private Camera camera = new Camera();


	public WellavoCarouselImageUIComponent(Context context) {
		super(context);
	}

	public WellavoCarouselImageUIComponent(Context context,
			ComponentData componentData) {
		super(context);
		data = (CarouselData) componentData;

	}

	@Override
	public ComponentData getData() {
		return this.data;
	}

	@Override
	public void setData(ComponentData componentData) {
		this.data = (CarouselData) componentData;

	}

	@Override
	public void setListener(ComponentListener componentListener) {

	}

	@Override
	public void loadImage(InputStream inputStream) {
	}

	@Override
	public void layout() {
		// Design size from the data, scaled per axis or by one factor as AppConfig chooses; for
		// example 200 wide at scale 1.5 gives 300, and the int cast drops any fraction.
		int width = data.getWidth();
		int height = data.getHeight();
		if (AppConfig.separateAxisScale) {
			width = (int) (width * ScreenMetrics.scaleX);
			height = (int) (height * ScreenMetrics.scaleY);
		} else {
			width = (int) (width * ScreenMetrics.scale);
			height = (int) (height * ScreenMetrics.scale);
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		setAdapter(new GalleryAdapter(getContext(), data.getItems(),
				layoutParams));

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
	protected int getChildDrawingOrder(int childCount, int index) {
		// the selected view's index among the children, not its adapter position
		int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();
		// With 5 children and the selected one at index 2, indices 0 to 4 map to 0, 1, 4, 3, 2:
		// children left of it draw first in order, those to its right draw from farthest inward,
		// and the selected child draws last, on top.
		if (index > selectedIndex) {
			return childCount - 1
					- Math.abs(selectedIndex - index);
		} else if (index >= selectedIndex) {
			return childCount - 1;
		} else {
			return index;
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation t) {
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// The centre is measured once, from the selected view the first time a child is drawn, and
		// kept from then on.
		if (centerX == 0) {
			centerX = getSelectedView().getLeft()
					+ getSelectedView().getWidth() / 2;
		}
		final int centerDistance = Math.abs(childCenter - centerX);
		float centerPercent = 1 - centerDistance / (float) centerX;
		// Works out to 1 minus 0.3 times distance over centre: with centerX 300 and a child
		// centred at 450 the ratio is 0.5 and the scale 0.85.
		final float scale = centerDistance / (float) centerX * depthScale
				+ centerPercent;
		final Camera camera = this.camera;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.getMatrix(matrix);
		// The scale is applied both before and after the camera matrix, so the child is scaled
		// twice, about 0.72 in that example.
		matrix.preScale(scale, scale, child.getWidth() / 2,
				child.getHeight() / 2);
		matrix.postScale(scale, scale, child.getWidth() / 2,
				child.getHeight() / 2);
		camera.restore();
		// True tells the gallery to apply this transformation when drawing the child.
		return true;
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
