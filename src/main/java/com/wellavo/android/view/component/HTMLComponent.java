/*
 * Shows a component's HTML page in a WebView. setData keeps the model, load builds a file URL from
 * the model's directory and file name, layout makes the view visible and brings it to the front,
 * and recycle blanks the page and tears the view down. JavaScript and plugins are switched on at
 * construction. The animation, visibility, pause, rotation and listener calls are accepted but do
 * nothing. A model must be set before load, since load reads its directory and file name.
 */
package com.wellavo.android.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.HtmlComponentData;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.ComponentListener;

import java.io.InputStream;

public class HTMLComponent extends WebView implements ComponentView {

	private HtmlComponentData model;

	/**
	 * Turns JavaScript and plugins on; the model constructor does too.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public HTMLComponent(Context context) {
		super(context);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setPluginState(WebSettings.PluginState.ON);
		this.getSettings().setPluginsEnabled(true);

	}

	public HTMLComponent(Context context, ComponentData model) {
		this(context);
		setData(model);

	}

	@Override
	public void playAnimation() {
	}

	@Override
	public void stopAnimation() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void setRotation(float degrees) {
	}

	@Override
	public void loadImage(InputStream loader) {
	}

	@Override
	public ComponentData getData() {
		return model;
	}

	@Override
	public void setData(ComponentData model) {
		// The cast throws ClassCastException for any model that is not an HtmlComponentData, and
		// the two-argument constructor goes through it too.
		this.model = (HtmlComponentData) model;
	}

	@Override
	public void setListener(ComponentListener listener) {
	}

	@Override
	public void load() {
		// In file-system mode the page is read from under the screen root path; otherwise it is
		// read from the app's assets, under the asset content path.
		if (AppConfig.useFileSystem) {
			this.loadUrl("file:///"
					+ (ScreenMetrics.rootPath + "/" + model.getDirectory() + "/" + model
							.getFileName()));
		} else {
			this.loadUrl("file:///android_asset/"
					+ (ScreenMetrics.assetContentPath + model.getDirectory() + "/" + model
							.getFileName()));
		}
	}

	@Override
	public void layout() {
		this.setVisibility(VISIBLE);
		this.bringToFront();
		this.invalidate();

	}

	@Override
	public void recycle() {
		// Loading about:blank first drops the current page before the cache is cleared and the
		// timers are paused. Any exception thrown during teardown is ignored.
		try {
			this.loadUrl("about:blank");
			clearDisappearingChildren();
			clearCache(false);
			pauseTimers();
			destroy();
			clearFormData();
			clearView();

		} catch (Exception exception) {
		}

	}

}
