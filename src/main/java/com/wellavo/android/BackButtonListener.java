/*
 * Sends a view's click to the activity's onBackPressed, so the view acts like the back key.
 */
package com.wellavo.android;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final WellavoLayoutActivity activity;
    
    BackButtonListener(WellavoLayoutActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
