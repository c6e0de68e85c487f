/*
 * Click listener whose onClick does nothing, so a view using it takes taps without any action.
 */
package com.wellavo.android;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final VideoActivity activity;

    EmptyClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
