/*
 * Selection listener for an AdapterView whose two callbacks have no statements, so selecting or
 * clearing a selection changes nothing in the BookController2 host.
 */
package com.wellavo.android.behavior;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final BookController2 host;

    ItemSelectedListener(BookController2 host) {
        this.host = host;
    }

    public void onItemSelected(AdapterView parent, View view, int position,
                               long id) {

    }

    public void onNothingSelected(AdapterView parent) {
    }

}
