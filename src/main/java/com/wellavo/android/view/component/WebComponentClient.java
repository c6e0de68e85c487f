/*
 * Keeps every link inside the WebComponent's WebView. Two shared flags track loading and
 * redirects, so that the component's load-finished callback, when requested, fires only after a
 * page finishes with no redirect pending.
 */
package com.wellavo.android.view.component;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//实现浏览器
class WebComponentClient extends WebViewClient {

	final WebComponent component;

	WebComponentClient(WebComponent component) {
		this.component = component;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A page that finishes while a redirect is pending is not counted as done; the else branch
		// below clears the pending redirect instead.
		if(!component.redirecting) {
			component.loadFinished = true;
		}
		// 网页链接完成
		if( component.loadFinished && (!component.redirecting)) {
			if(component.notifyLoaded) {
				component.onLoadFinished();
			}

		} else {
			component.redirecting = false;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		component.loadFinished = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(!component.loadFinished) {
			// A navigation requested before the current page finished is treated as a redirect.
			component.redirecting = true;
		}
		component.loadFinished = false;
		view.loadUrl(url);
		// Loads the URL in the same view; returning true stops the WebView from also handling it.
		return true;
	}

}
