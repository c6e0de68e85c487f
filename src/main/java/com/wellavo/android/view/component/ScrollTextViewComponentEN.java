package com.wellavo.android.view.component;

import android.content.Context;

import com.wellavo.android.model.ComponentData;

/**
 * The scrolling text of an English text component: the text component's scrolling, driven by its
 * own thread and handler.
 */
public class ScrollTextViewComponentEN extends ScrollTextViewComponent {
	public ScrollTextViewComponentEN(Context context, ComponentData model) {
		super(context, model);
		// Set after the parent's constructor has run, so this handler is the one in place once
		// construction ends.
		handler = new ScrollTextENHandler(this);
	}

	@Override
	void startScrollThread() {
		// Each call builds and starts a new thread.
		scrollThread = new ScrollTextENThread(this);
		scrollThread.start();
	}
}
