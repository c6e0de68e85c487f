/*
 * Downloads a page in the background with RemoteFetcher and, on the UI thread, always passes the
 * result to the listener's playPageById.
 */
package com.wellavo.android.util;

import android.os.AsyncTask;

// 异步加载页面的task
class LoadTask extends AsyncTask{

	private String source;
	private String target;
	private PageLoadListener callback;

	public LoadTask(String source, String target, PageLoadListener callback) {
		this.source = source;
		this.target = target;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetch() ;
	}


	
	@Override
	protected void onPostExecute(Object result) {
		deliver((String) result);
	}



	protected String fetch(String... args) {
		return RemoteFetcher.download(source, target);
	}

	/**
	 * Page numbers get no special branch here, and the callback must be non-null.
	 */
	protected void deliver(String pageId) {
		callback.playPageById(pageId);
	}

}
