/*
 * Click handler that makes the first entry of the host's thumbnail list the current section,
 * switches to its folder, hides the gallery, and opens the book if that section has pages.
 */
package com.wellavo.android.behavior;

import android.view.View;

import com.wellavo.android.model.BookSection;

class ChapterButtonListener implements View.OnClickListener {

    final BookController host;

    ChapterButtonListener(BookController host) {
        this.host = host;
    }

    public void onClick(View view) {
        if (host.bookData.getThumbnails() != null) {
            host.currentSection = (BookSection) host.bookData.getThumbnails().get(0);
            host.useSectionFolder(host.currentSection);
            host.hideGallery();
            if (host.currentSection.pages != null) {
                host.openBook();
            }
        }
    }
}
