package com.wellavo.android.view.component.moudle.bookshelf;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.wellavo.android.AppConfig;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.util.BookStatusUtil;
import com.wellavo.android.util.RemoteFetcher;
import com.wellavo.android.view.component.LoadView;
import com.wellavo.android.view.component.base.ComponentView;

/**
 * A shelf of books on a page. Its list comes from the address in its data's link, one book a
 * line: title, author, cover image address and book package address, tab-separated. A tap on a
 * downloaded book (its book/book.xml is there) opens it as a chapter of the book read: its
 * sections follow the book's, and Back returns to the shelf. A tap on another book downloads and
 * unpacks it under the app's files, with a progress bar on its cover.
 */
public class BookShelfUIComponent extends FrameLayout implements ComponentView {
	final Context context;
	CarouselData data;
	final ArrayList<BookShelfItem> bookList = new ArrayList<BookShelfItem>();
	LoadView loadingView;
	BookShelfAdapter adapter;
	private final ShelfRefreshHandler refreshHandler = new ShelfRefreshHandler(this);

	public BookShelfUIComponent(Context context, ComponentData data) {
		super(context);
		this.context = context;
		this.data = (CarouselData) data;
	}

	@Override
	public void layout() {
		// the cells at the page's scale, as the page's other components
		int w = (int) (data.getItemWidth() * (AppConfig.separateAxisScale ? ScreenMetrics.scaleX : ScreenMetrics.scale));
		int h = (int) (data.getItemHeight() * (AppConfig.separateAxisScale ? ScreenMetrics.scaleY : ScreenMetrics.scale));
		GridView grid = new GridView(context);
		// Columns are the layout width over the scaled cell width, at least one: 720 px over 200
		// px cells gives 3. The layout params must be set before layout(), and the cell must scale
		// to at least 1 px.
		grid.setNumColumns(Math.max(1, getLayoutParams().width / w));
		adapter = new BookShelfAdapter(this, context, w, h);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new BookItemClickListener(this));
		addView(grid);
		loadingView = new LoadView(context);
		addView(loadingView);
		// The list is read off the UI thread, and the loading view stays on top until
		// onSyncSuccess removes it.
		new SyncTask(this).execute(data.getLink());
	}

	/** Reads the list (in the background) and fetches the covers; false when the list cannot be read. */
	boolean syncData(String url) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					// A line with fewer than four tab-separated fields is skipped; fields after
					// the fourth are ignored.
					String[] f = line.split("\t");
					if (f.length < 4)
						continue;
					BookShelfItem item = new BookShelfItem();
					item.title = f[0];
					item.author = f[1];
					try {
						item.iconPath = RemoteFetcher.save(f[2], new File(context.getCacheDir(), "shelf-" + item.id + ".png"));
					} catch (Exception noCover) {
						Log.w("BookShelf", "no cover " + f[2] + ": " + noCover);
					}
					item.coverPath = f[3];
					// The folder is named after the package file with a trailing ".zip" dropped:
					// "pkg/tale.zip" gives <files>/shelf/tale. DownloadTask saves the package
					// beside it as shelf/tale.zip.
					item.filePath = new File(context.getFilesDir(), "shelf/" + new File(f[3]).getName().replaceAll("\\.zip$", ""))
							.getPath();
					// position is the book's index in bookList.
					item.position = bookList.size();
					item.status = getItemStatus(item);
					bookList.add(item);
				}
			} finally {
				in.close();
			}
			// This is true even when no line was usable, which leaves the shelf empty.
			return true;
		} catch (Exception e) {
			Log.w("BookShelf", "cannot read the shelf " + url + ": " + e);
			return false;
		}
	}

	void onSyncSuccess() {
		removeView(loadingView);
		adapter.notifyDataSetChanged();
		// books left downloading go on
		refreshHandler.sendEmptyMessage(0);
	}

	Bitmap getCoverBitmap(BookShelfItem item) {
		// This is decoded at the data's unscaled item size, not at the scaled cell size.
		return item.iconPath == null ? null : BitmapLoader.loadBitmap(item.iconPath, context, data.getItemWidth(), data.getItemHeight());
	}

	/** The book's sections are read from its folder, each remembering this page to return to. */
	void openBook(BookShelfItem item) {
		// The base is shared and keeps its trailing "/" so the sections resolve under
		// <filePath>/book/.
		ScreenMetrics.baseUrl = new File(item.filePath, "book").getPath() + "/";
		ScreenMetrics.logging = true;
		BookController.getInstance().openBookTask();
	}

	/** 1: downloaded, 2: downloading (as last set), else 0. */
	int getItemStatus(BookShelfItem item) {
		// An unpacked book counts as downloaded whatever status was stored.
		if (new File(item.filePath, "book/book.xml").exists())
			return 1;
		// Any stored status but 2 reads as 0, so a stored 1 without book.xml counts as not
		// downloaded.
		return BookStatusUtil.getBookStatus(context, item.filePath) == 2 ? 2 : 0;
	}

	@Override
	public ComponentData getData() {
		return data;
	}

	@Override
	public void setData(ComponentData data) {
		this.data = (CarouselData) data;
	}

	@Override
	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
	}

}
