/*
 * Runs one scroll nudge on a ScrollTextViewComponent for each message whose what is 1, on the
 * handler's thread; other messages do nothing.
 */
package com.wellavo.android.view.component;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final ScrollTextViewComponent component;

	ScrollHandler(ScrollTextViewComponent component) {
		this.component = component;
	}

	@Override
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
