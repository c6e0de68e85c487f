/*
 * Item-click handler for the chapter gallery: it hides the gallery, maps the tapped position to a
 * page id through the BookController singleton, and either plays that page or shows the current
 * one again if it is already displayed.
 */
package com.wellavo.android.behavior;

import android.view.View;
import android.widget.AdapterView;

class ChapterItemListener implements AdapterView.OnItemClickListener {

    final BookController host;

    ChapterItemListener(BookController host) {
        this.host = host;
    }

    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {

        try {
            host.gallery.setVisibility(View.GONE);
            host.gallery.hide();
            String pageId = BookController.getInstance().getPageIdAt(position);
            // Skips reloading when the tapped page is already showing (an inner page is not its
            // section page).
            if (!host.displayedPage.getPageData().getKey().equals(pageId)) {
                BookController.getInstance().playPageById(pageId);
            } else
                host.currentPage.show();
        } catch (Exception e) {
            // Failures are only printed, and the gallery stays hidden because it was hidden first.
            e.printStackTrace();
        }
    }
}
