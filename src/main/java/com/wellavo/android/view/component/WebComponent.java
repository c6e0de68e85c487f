/*
 * Shows a web page in a WebView. load copies notifyOnEnd, installs WebComponentClient (which is
 * given this) and loads data.fileName: addresses with a scheme load as they are, and any other
 * name becomes a file URL. onLoadFinished ticks the callback set by the page, so the page's group
 * can go on. pause and resume map to the WebView's own onPause and onResume, and recycle stops
 * loading.
 */
package com.wellavo.android.view.component;


import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.wellavo.android.AppConfig;
import com.wellavo.android.behavior.BookController;
import com.wellavo.android.bitmap.BitmapLoader2;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.Callback;

/**
 * A web page on the book's page: the address in fileName, or a page of the book. With
 * notifyOnEnd, the component has finished playing once the page has loaded (redirects left
 * aside).
 */
public class WebComponent extends WebView implements ComponentView, AnimationAwareComponent {
	ComponentData data;
	boolean redirecting = false;
	boolean loadFinished = false;
	boolean notifyLoaded = false;
	private Callback callback;

	public WebComponent(Context context, ComponentData data) {
		super(context);
		this.data = data;
	}

	@Override
	public void load() {
		// Copied at load, so changing data later does not affect it.
		notifyLoaded = data.notifyOnEnd;
		setWebViewClient(new WebComponentClient(this));
		String url = data.fileName;
		if (!url.contains("://"))
			url = AppConfig.useFileSystem ? "file://" + BitmapLoader2.getInstance().resolvePath(url) : "file:///android_asset/book/" + url;
		loadUrl(url);
	}

	/** The page has loaded. */
	void onLoadFinished() {
		onAnimationFinished();
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationFinished() {
		// With no callback set, the page finishing is not reported.
		if (callback != null)
			callback.tick();
	}

	@Override
	public ComponentData getData() {
		return data;
	}

	@Override
	public void setData(ComponentData data) {
		this.data = data;
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_HIDE");
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		BookController.getInstance().runBehaviors(data, "BEHAVIOR_ON_SHOW");
	}

	@Override
	public void pause() {
		onPause();
	}

	@Override
	public void resume() {
		onResume();
	}

	@Override
	public void recycle() {
		stopLoading();
	}
}
