package com.wellavo.android.view.gallary.base;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellavo.android.util.DeviceUtil;

/**
 * The strip of page thumbnails of one section, along the bottom of the reader, with an indicator
 * of the selected page above it and a shadow behind it; the three show and hide together. Only
 * the thumbnails near the selection keep their bitmaps (BitmapUtils.recycleOutsidePages).
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGalley extends Gallery {
	/** thumbnails kept on each side of the selection */
	private static final int KEPT = 5;
	protected ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
	private int sectionIndex = -1;
	private final TextView indicatorView;
	private final View shadowView;
	/** the thumbnails' height; the reader lays the strip out with a height that wraps them */
	private final int stripHeight;

	public AbstractGalley(Context context) {
		super(context);
		// Thumbnails are four fifths of this wide. If it is 200 px, each is 160 by 200.
		stripHeight = DeviceUtil.dpToPx(context, 100);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stripHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(lp);
		setSpacing(DeviceUtil.dpToPx(context, 8));
		indicatorView = new TextView(context);
		indicatorView.setTextColor(Color.WHITE);
		indicatorView.setGravity(android.view.Gravity.CENTER);
		shadowView = new View(context);
		shadowView.setBackgroundColor(0x99000000);
		// The shadow gets its own copy of the strip's size and bottom alignment, so it lies
		// exactly behind the strip.
		shadowView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
		// The strip starts hidden, and through the override below the indicator and shadow start
		// hidden with it.
		setVisibility(View.GONE);
	}

	/** The thumbnail of an item, null when it cannot be had. */
	protected abstract Bitmap loadThumbnail(GalleryItem item);

	/** paths: the thumbnails' image paths, in page order */
	public void setItems(ArrayList paths) {
		// Replaces the list without showing it; refresh() builds the adapter that shows the new
		// items.
		items = new ArrayList<GalleryItem>();
		for (Object path : paths) {
			GalleryItem item = new GalleryItem();
			// Each element must be a String, or the cast throws. The path also serves as the cache
			// key.
			item.setPath((String) path);
			item.setCacheKey((String) path);
			item.setState(BitmapUtils.trueFlag);
			items.add(item);
		}
	}

	public int getSectionIndex() {
		return sectionIndex;
	}

	public void setSectionIndex(int sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	/** Shows the items anew. */
	public void refresh() {
		setAdapter(new ThumbnailAdapter());
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		// Shows the position one-based: position 1 of 3 items reads "2 / 3".
		indicatorView.setText((position + 1) + " / " + items.size());
		// Only the bitmaps within KEPT of the selection are kept. Selecting 10 keeps 5 to 15.
		BitmapUtils.recycleOutsidePages(items, position - KEPT, position + KEPT);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// An override called from within the super constructor runs before these final fields are
		// set, when they are still null.
		if (indicatorView != null) {
			indicatorView.setVisibility(visibility);
			shadowView.setVisibility(visibility);
		}
	}

	@Override
	public void bringToFront() {
		// Order sets the stacking: shadow lowest, the strip over it, the indicator on top.
		shadowView.bringToFront();
		super.bringToFront();
		indicatorView.bringToFront();
	}

	public View getIndicatorView() {
		return indicatorView;
	}

	public View getShadowView() {
		return shadowView;
	}

	private class ThumbnailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GalleryItem item = items.get(position);
			// A thumbnail released by recycleOutsidePages is reloaded when it comes back into
			// view.
			if (item.getBitmap() == null || item.getBitmap().isRecycled()) {
				item.setBitmap(loadThumbnail(item));
				// Only a loaded bitmap is cached and marked. A failed load leaves the item as it
				// was, so it is tried again at the next getView.
				if (item.getBitmap() != null) {
					BitmapUtils.putBitmap(item.getCacheKey(), item.getBitmap());
					item.setState(BitmapUtils.falseFlag);
				}
			}
			// Recycled views are reused; their size and bitmap are set anew below.
			ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
			view.setLayoutParams(new Gallery.LayoutParams(stripHeight * 4 / 5, stripHeight));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setImageBitmap(item.getBitmap());
			return view;
		}
	}
}
