/*
 * Click listener that calls VideoActivity.onBackPressed, the same method the system calls for the
 * back key.
 */
package com.wellavo.android;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final VideoActivity activity;

    BackClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
