/*
 * Downloads a book package to a .zip next to item.filePath, unpacks it into item.filePath and
 * deletes the archive. The item's status is 2 while the task runs, then 1 or 0 by outcome, and is
 * saved through BookStatusUtil. Percentages reach the cover's bar on the UI thread.
 */
package com.wellavo.android.view.component.moudle.bookshelf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.wellavo.android.util.BookStatusUtil;

import garlavio.android.sxgb.tools.CZipUtil;

/**
 * Downloads a shelf book's package (executed with its address), showing the progress on the
 * book's cover, and unpacks it into the book's folder.
 */
class DownloadTask extends AsyncTask<String, Integer, Boolean> {
	final BookShelfUIComponent component;
	final BookShelfItem item;
	final Activity activity;

	DownloadTask(BookShelfUIComponent component, BookShelfItem item, Activity activity) {
		this.component = component;
		this.item = item;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		item.status = 2;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File zip = new File(item.filePath + ".zip");
		try {
			zip.getParentFile().mkdirs();
			URLConnection connection = new URL(params[0]).openConnection();
			// This is -1 when the server sends no length; then no progress is published and the
			// bar keeps its last state.
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(zip);
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				// done is a long so done * 100 cannot overflow; 3,000,000 of 12,000,000 bytes
				// gives 25.
				if (length > 0)
					publishProgress((int) (done * 100 / length));
			}
			out.close();
			in.close();
			CZipUtil.UnZipFolder(zip.getPath(), item.filePath, true);
			zip.delete();
			// Success means the unpacked folder holds book/book.xml, not merely that the bytes
			// arrived; a missing file counts as failure.
			return new File(item.filePath, "book/book.xml").exists();
		} catch (Exception e) {
			Log.w("BookShelf", "cannot download " + params[0] + ": " + e);
			return false;
		}
	}

	private HorizontalProgressBar progress() {
		// Null when no view with the item's id is among the component's views, so every caller
		// checks before using the bar.
		View cell = component.findViewById(item.id);
		return cell == null ? null : (HorizontalProgressBar) cell.findViewById(BookShelfAdapter.ITEM_VIEW_ID);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		HorizontalProgressBar bar = progress();
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
			bar.setMax(100);
			bar.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		item.status = done ? 1 : 0;
		BookStatusUtil.setBookStatus(activity, item.filePath, item.status);
		HorizontalProgressBar bar = progress();
		if (bar != null)
			bar.setVisibility(View.GONE);
	}
}
