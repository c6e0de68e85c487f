/*
 * Stand-in for the vudroid PDF document view (vudroid is served by no registry here). It decodes
 * nothing: it shows which file it has opened and which page it is on.
 */
package org.vudroid.core;

import java.io.File;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.vudroid.core.models.CurrentPageModel;
import org.vudroid.core.models.DecodingProgressModel;
import org.vudroid.core.models.ZoomModel;

public class DocumentViewNew extends View {
	protected CurrentPageModel currentPageModel;
	protected ZoomModel zoomModel;
	private String path;
	private int page;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DocumentViewNew(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		paint.setTextSize(14);
	}

	public void setDecodeService(DecodeServiceBase service) {
	}

	public void setPageModel(CurrentPageModel model) {
		currentPageModel = model;
	}

	public void setProgressModel(DecodingProgressModel model) {
	}

	public void initMultiTouchZoomIfAvailable(ZoomModel model) {
		zoomModel = model;
	}

	/** page counts from 0 */
	public void goToPage(int page) {
		this.page = page;
		invalidate();
	}

	public void openDoc(String path) {
		this.path = path;
		invalidate();
	}

	/** Shows the file's name and the page, counted from 1. */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText("PDF " + (path == null ? "-" : new File(path).getName()) + ", page " + (page + 1), 10, getHeight() / 2, paint);
	}
}
