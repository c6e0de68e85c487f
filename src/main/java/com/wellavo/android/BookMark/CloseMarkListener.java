/*
 * Hides the bookmark panel by sliding it down over 300 ms and then setting it GONE.
 */
package com.wellavo.android.BookMark;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.wellavo.android.common.ScreenMetrics;

class CloseMarkListener implements View.OnClickListener {
	final MarkViewLayout layout;

	CloseMarkListener(MarkViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View clickedView) {
		 // Starts at no offset and ends a full screen height lower, so the panel leaves through
		 // the bottom edge.
		 TranslateAnimation animation = new  TranslateAnimation(0,0,0,ScreenMetrics.screenHeight);
		 animation.setDuration(300);
		 animation.setRepeatCount(0);
		 layout.setAnimation(animation);
		 animation.startNow();
		layout.setVisibility(View.GONE);
	}
}
