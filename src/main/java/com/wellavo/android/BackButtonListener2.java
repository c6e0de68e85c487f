/*
 * Click listener that sends a tap on any view to the video activity's back handling.
 */
package com.wellavo.android;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
	final VideoActivity activity;

	BackButtonListener2(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
