/*
 * Previous button handler that makes the host BookController flip one step back with direction -1.
 */
package com.wellavo.android.behavior;

import android.view.View;

class PrevClickListener implements View.OnClickListener {

    final BookController host;

    PrevClickListener(BookController host) {
        this.host = host;
    }

    public void onClick(View view) {
        host.flipByDirection(-1);
    }
}
