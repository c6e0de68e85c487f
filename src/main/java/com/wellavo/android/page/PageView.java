package com.wellavo.android.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.wellavo.android.behavior.BookController;

import java.io.File;
import java.io.FileOutputStream;

public abstract class PageView extends View {

	protected Bitmap preview;
	protected Bitmap snapshot;
	private Context context;
	protected String pageId;
	protected String pageUrl;

	public PageView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 返回页面快照，写入缓存失败时返回null
	 * 
	 * @return bitmap
	 */
	protected Bitmap getSnapshot() {
		Bitmap btmp;
		String dirName = context.getCacheDir().getAbsolutePath() + "/pagesnap";
		// The id is appended to the directory path with no separator, so for id 12 the name ends
		// in "pagesnap12.bmp" inside the app's cache directory.
		String fileName = dirName + BookController.getInstance().getCurrentPage().getPageData().getKey();
		fileName += ".bmp";
		File file = new File(fileName);
		// A cached file is keyed by the current page's id, not by this view's pageId.
		if (file.exists()) {
			btmp = BitmapFactory.decodeFile(fileName);
		} else {
			btmp = BookController.getInstance().getCurrentBitmap();
			try {
				file.createNewFile();
				btmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
			} catch (Exception e) {
				// Any failure while creating or writing the file drops the bitmap too.
				btmp = null;
			}
		}
		return btmp;
	}

	/**
	 * @param url: url
	 */
	public abstract void showPage(String pageId, String url, boolean... isAnimate);

	public void refresh() {
		// 从url重新加载
		BookController.getInstance().loadPageView(pageUrl);
	}

	public void release() {
	}

}
