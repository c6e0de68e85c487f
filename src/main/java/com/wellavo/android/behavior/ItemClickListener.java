/*
 * Item-click handler for BookController2's gallery: it hides the gallery, turns the tapped
 * position into a page name through the singleton controller and opens that page.
 */
package com.wellavo.android.behavior;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final BookController2 host;

    ItemClickListener(BookController2 host) {
        this.host = host;
    }

    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {

        try {
            host.gallery.setVisibility(View.GONE);
            host.gallery.hide();
            String pageName = BookController2.getInstance().getPageName(position);
            BookController2.getInstance().openPage(pageName);
        } catch (Exception e) {
            // Errors are only printed, and by this point the gallery has already been hidden.
            e.printStackTrace();
        }
    }
}
