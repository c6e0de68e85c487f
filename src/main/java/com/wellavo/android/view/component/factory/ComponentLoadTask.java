/*
 * Loads a ComponentView on AsyncTask's background thread, then invalidates it when the task
 * finishes.
 */
package com.wellavo.android.view.component.factory;

import android.os.AsyncTask;
import android.view.View;

import com.wellavo.android.view.component.base.ComponentView;

/**
 * 
 * 在后台线程中加载组件，完成后在UI线程刷新组件视图
 * 
 */
public class ComponentLoadTask extends AsyncTask<ComponentView, Void, ComponentView> {

	protected ComponentView doInBackground(ComponentView... params) {
		return prepareComponent(params);
	}

	protected ComponentView prepareComponent(ComponentView... params) {
		// Only the first argument is loaded; executing with no argument throws.
		params[0].load();
		return params[0];
	}

	protected void onPostExecute(ComponentView result) {
		invalidateComponent(result);
	}

	protected void invalidateComponent(ComponentView result) {
		((View) result).postInvalidate();
		super.onPostExecute(result);
	}
}
