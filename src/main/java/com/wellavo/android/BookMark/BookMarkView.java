/*
 * Builds one bookmark row: a page thumbnail on the left, a delete icon on the right, and a
 * three-line title filling the space between them. The row finds its page by position in
 * BookMarkStore's list, so pageIndex must follow that list's order. Tapping the cover opens the
 * page, and tapping the delete icon removes the mark. The static editMode flag is shared by all
 * rows and decides whether the delete icon shows.
 */
package com.wellavo.android.BookMark;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellavo.android.WellavoLayoutActivity;
import com.wellavo.android.R;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.PageData;

public class BookMarkView extends RelativeLayout {
	WellavoLayoutActivity activity;
	private ImageView coverView;
	private TextView titleView;
	private ImageView deleteView;
	private static final int ID_COVER = 100903;
	private static final int ID_TITLE = 100905;
	private static final int ID_DELETE = 100904;
	/**
	 * Shared by every row; EditMarkListener flips it, and the adapter redraw applies it through
	 * updateDeleteVisibility.
	 */
	public static boolean editMode = false;
	/**
	 * Position in the stored bookmark list, read by the open and delete listeners at click time.
	 */
	int pageIndex;

	public BookMarkView(WellavoLayoutActivity activity,
			int pageIndex) {
		super(activity);
		this.activity = activity;
		this.pageIndex = pageIndex;

		initViews();
		bindPage(pageIndex);
	}

	/**
	 * Returns the bitmap shown on the cover, or null before one is set; the cast relies on
	 * setImageBitmap having installed a BitmapDrawable.
	 */
	private Bitmap getPageBitmap() {
		BitmapDrawable drawable = (BitmapDrawable) this.coverView
				.getDrawable();
		Bitmap bitmap;
		if (drawable != null)
			bitmap = drawable.getBitmap();
		else
			bitmap = null;
		return bitmap;
	}

	/**
	 * INVISIBLE rather than GONE keeps the icon's space, so the title's LEFT_OF bound does not
	 * move when edit mode toggles.
	 */
	private void updateDeleteVisibility() {
		if (editMode)
			this.deleteView.setVisibility(View.VISIBLE);
		else
			this.deleteView.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		this.coverView = new ImageView(this.activity);
		this.coverView.setId(ID_COVER);
		RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
				100, 80);
		this.coverView.setPadding(10, 0, 0, 0);
		coverParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(this.coverView, coverParams);
		this.deleteView = new ImageView(this.activity);
		this.deleteView.setTag(Boolean.valueOf(true));
		this.deleteView.setImageResource(R.drawable.mark_delete_btn);
		this.deleteView.setId(ID_DELETE);
		RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
				45, 45);
		deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.deleteView.setPadding(0, 0, 15, 0);
		addView(this.deleteView, deleteParams);
		this.titleView = new TextView(this.activity);
		this.titleView.setClickable(true);
		this.titleView.setTextColor(Color.GRAY);
		this.titleView.setLines(3);
		this.titleView.setGravity(Gravity.CENTER_VERTICAL);
		this.titleView.setId(ID_TITLE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.titleView.setPadding(15, 0, 15, 0);
		titleParams.addRule(RelativeLayout.RIGHT_OF, this.coverView.getId());
		titleParams.addRule(RelativeLayout.LEFT_OF, this.deleteView.getId());
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(this.titleView, titleParams);
		this.deleteView.setOnClickListener(new DeleteMarkListener(this));

		updateDeleteVisibility();
		this.coverView.setOnClickListener(new OpenMarkListener(this));
	}

	/**
	 * Reloads the list from storage on every bind, takes the key at index and renders its
	 * thumbnail; an index past the list's end throws.
	 */
	void bindPage(int index) {
		PageData pageData = BookController.getInstance().getPageData(
				(String) BookMarkStore.loadMarks(activity).get(index));
		// Keep the previous thumbnail so it can be recycled once replaced
		Bitmap oldBitmap = getPageBitmap();
		this.coverView.setImageBitmap(BookController.getInstance()
				.renderThumbnail(pageData));
		this.titleView.setText(pageData.getTitle());
		this.pageIndex = index;
		updateDeleteVisibility();
		// The old bitmap is recycled only after the new one is set, so the view never draws a
		// recycled bitmap.
		if ((oldBitmap != null) && (!oldBitmap.isRecycled()))
			oldBitmap.recycle();
	}
}
