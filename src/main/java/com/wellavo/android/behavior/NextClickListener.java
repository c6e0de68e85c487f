/*
 * Next button handler that makes the host BookController flip one step forward with direction 1.
 */
package com.wellavo.android.behavior;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final BookController host;

    NextClickListener(BookController host) {
        this.host = host;
    }

    public void onClick(View view) {
        host.flipByDirection(1);
    }
}
