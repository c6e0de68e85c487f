/*
 * Click handler for BookController2 that makes the first thumbnail section current and hides the
 * gallery; when that section has pages it calls handleOrientation, and with no thumbnail list it
 * does nothing.
 */
package com.wellavo.android.behavior;

import android.view.View;

import com.wellavo.android.model.BookSection;

class ChapterClickListener implements View.OnClickListener {

    final BookController2 host;

    ChapterClickListener(BookController2 host) {
        this.host = host;
    }

    public void onClick(View view) {
        if (host.bookInfo.getThumbnails() != null) {
            host.currentSection = (BookSection) host.bookInfo.getThumbnails().get(0);
            host.hideGallery();
            if (host.currentSection.pages != null) {
                host.handleOrientation();
            }
        }
    }
}
