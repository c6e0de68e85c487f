/*
 * Gallery whose items come from the carousel data's item list, each item sized to this gallery's
 * own layout width and height.
 */
package com.wellavo.android.view.component.moudle;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;
import com.wellavo.android.view.component.moudle.gallery.GalleryAdapter;

import java.io.InputStream;

/**
 * Gallery-based view whose items are built by GalleryAdapter from the carousel's item list at layout
 * time.
 */
public class GalleryComponent extends Gallery implements ComponentView {


	/**
	 * Item size copied from the layout params when layout runs; attach refreshes only the width.
	 */
	int itemHeight;
	int itemWidth;
	ComponentData data;

	public GalleryComponent(Context context) {
		super(context);
	}

	public GalleryComponent(Context context, ComponentData data) {
		super(context);
		this.data = data;
		// Only the constructor that takes data sets this blue background.
		this.setBackgroundColor(Color.BLUE);
	}

	@Override
	public void setData(ComponentData data) {
		this.data = data;
	}

	@Override
	public void loadImage(InputStream stream) {
	}

	@Override
	public void layout() {
		// Layout params must be set and data must be a CarouselData before this runs. Each call
		// builds a new adapter with the current size, so a later layout picks up a changed size.
		ViewGroup.LayoutParams lparams = this.getLayoutParams();
		itemWidth = lparams.width;
		itemHeight = lparams.height;
		GalleryAdapter adapter = new GalleryAdapter(this.getContext(),((CarouselData)data).getItems(),new ViewGroup.LayoutParams(itemWidth,itemHeight));
		this.setAdapter(adapter);

	}

	@Override
	public void attach() {
		itemWidth = this.getLayoutParams().width;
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

	@Override
	public void setListener(ComponentListener componentListener) {
		
	}

	@Override
	public ComponentData getData(){
		return this.data;
	}

}
