package com.wellavo.android;

import android.view.View;

/**
 * Routes a click to the video activity's back handling: it delegates to onBackPressed.
 */
class VideoBackButtonListener implements View.OnClickListener {
	final VideoActivity activity;

	VideoBackButtonListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
