/*
 * Menu button handler for BookController that toggles the chapter gallery: opening it sets up the
 * gallery, selects the current page's section position and hides the current page.
 */
package com.wellavo.android.behavior;

import android.view.View;

import com.wellavo.android.common.ScreenMetrics;

class MenuToggleListener implements View.OnClickListener {

    final BookController host;

    MenuToggleListener(BookController host) {
        this.host = host;
    }

    public void onClick(View view) {
        if (host.galleryLoaded) {
            return;
        }
        try {
            // Hiding the gallery shows the current page again and clears the flip state through
            // FlipState.
            if (host.gallery.getVisibility() == View.VISIBLE) {
                host.gallery.hide();
                host.currentPage.show();
                FlipState.getInstance().disableFlip();
            } else {
                if (!host.galleryLoaded) {
                    // When galleryEnabled is set, full screen is entered and at once exited before
                    // the gallery is shown.
                    if (ScreenMetrics.galleryEnabled) {
                        host.getActivity().enterFullScreen();
                        host.getActivity().exitFullScreen();
                    }
                    host.gallery.setVisibility(View.VISIBLE);
                    host.gallery.bringToFront();
                    host.setupGallery();
                    host.gallery.setSelection(host.getSectionPagePosition(host.currentPageId));
                    host.currentPage.hide();
                }

            }
        } catch (Exception e) {
            // Any exception ends the click silently; fillInStackTrace records the trace without
            // printing it.
            e.fillInStackTrace();
        }
    }
}
