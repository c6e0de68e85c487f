/*
 * Downloads a page in the background with RemoteFetcher, then on the UI thread sends the returned
 * string to the listener: page numbers go to gotoPageAsync, anything else to playPageById.
 */
package com.wellavo.android.util;

import android.os.AsyncTask;

class DownloadTask extends AsyncTask {

	private String source;
	private PageLoadListener callback;
	private String target;

	public DownloadTask(final String s, final String t, PageLoadListener controller) {
		source = s;
		callback = controller;
		target = t;
	}

	/**
	 * The arguments are ignored; source and target come from the constructor.
	 */
	protected String fetch(String... args) {
		return RemoteFetcher.download(source, target);
	}

	protected void deliver(final String pageIdOrUrl) {
		if (callback != null) {
			if (StringUtil.isPageNumber(pageIdOrUrl)) {
				// 如果返回的是页号，则播放该页
				callback.gotoPageAsync(pageIdOrUrl);
			} else {
				callback.playPageById(pageIdOrUrl);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetch();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliver((String) result);
	}
}
