/*
 * Watches page loads for a WellavoSWFFileComponent. When a page finishes loading after the
 * component is already finished, the WebView is resumed and then paused through
 * invokeWebViewMethod, and the pause is recorded as made by the user.
 */
package com.wellavo.android.view.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WellavoSWFFileClient extends WebViewClient {

	final WellavoSWFFileComponent component;

	WellavoSWFFileClient(WellavoSWFFileComponent component) {
		this.component = component;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (component.finished) {
			component.invokeWebViewMethod("onResume");
			// 暂停
			component.invokeWebViewMethod("onPause");
			// Recording the pause as user-made sets the same flag a user's pause would.
			component.pausedByUser = true;
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Load errors get only the default WebViewClient handling.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
