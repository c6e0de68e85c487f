/*
 * Adapter that feeds a Gallery with ImageViews, treating each list entry as a URL string loaded
 * through BitmapLoader at the size of the shared layout params. Reused views get the newly loaded
 * bitmap swapped in. setSelectPos stores a position and asks attached views to refresh.
 */
package com.wellavo.android.view.component.moudle.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.wellavo.android.bitmap.BitmapLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private ArrayList items = null;
	private Context context = null;
	ViewGroup.LayoutParams layoutParams = null;

	public GalleryAdapter(Context context, ArrayList items,
			ViewGroup.LayoutParams layoutParams) {
		this.context = context;
		this.items = items;
		this.layoutParams = layoutParams;
	}

	private int selectPos = 0;

	public void setSelectPos(int pos) {
		selectPos = pos;
		Log.d("bookreader", " selectPos is " + selectPos);
		super.notifyDataSetChanged();
	}

	/** 返回Item的个数。 */
	public int getCount() {
		// A null list behaves as empty, so the gallery shows nothing.
		return items == null ? 0 : items.size();
	}

	/**
	 * 返回具体的Item。
	 */
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/**返回Item的ID。*/
	public long getItemId(int position) {
		return position;
	}

	/** 返回具体的View。 */
	@SuppressWarnings("static-access")
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		String url = (String) items.get(position);
		int width = layoutParams.width;
		int height = layoutParams.height;
		// A bitmap is requested on every call, including when a view is reused, at the layout
		// params' width and height.
		Bitmap image = BitmapLoader.loadBitmap(url, context, width, height);

		ImageView imageView = null;
			Gallery.LayoutParams lp = new Gallery.LayoutParams(layoutParams.width,
					layoutParams.height);
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setId(position);
				imageView.setImageBitmap(image);
				result = imageView;
			} else {
				imageView = (ImageView) convertView;
				
				// A reused view is expected to hold a BitmapDrawable; its previous bitmap is read
				// before being replaced.
				Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
				imageView.setImageBitmap(image);
				if(bitmap.isRecycled()){
					bitmap.recycle();
				}
				
				result = convertView;
			}
			// Id and layout params are set on reused views too, so each view matches its current
			// position and the configured size.
			result.setId(position);
			result.setLayoutParams(lp);

		return result;
	}
}
