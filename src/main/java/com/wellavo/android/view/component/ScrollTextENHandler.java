/*
 * Applies one scroll nudge to a ScrollTextViewComponentEN for each message whose what is 1, on the
 * handler's thread; other codes are ignored.
 */
package com.wellavo.android.view.component;

import android.os.Handler;
import android.os.Message;

class ScrollTextENHandler extends Handler {

	final ScrollTextViewComponentEN component;

	ScrollTextENHandler(ScrollTextViewComponentEN component) {
		this.component = component;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			component.nudgeScroll();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
