/*
 * Menu button handler for BookController2 that toggles the gallery. A visible gallery is hidden
 * and playback restarts. Otherwise the gallery is positioned at the current page's section index,
 * shown on top and set up while the page view is released.
 */
package com.wellavo.android.behavior;

import android.view.View;

import com.wellavo.android.common.ScreenMetrics;

class MenuClickListener implements View.OnClickListener {

    final BookController2 host;

    MenuClickListener(BookController2 host) {
        this.host = host;
    }

    public void onClick(View view) {
        // While galleryLoading is true every click is ignored; this handler sets it just before
        // opening the gallery.
        if (host.galleryLoading) {
            return;
        }
        try {
            if (host.gallery.getVisibility() == View.VISIBLE) {
                host.gallery.setVisibility(View.GONE);
                host.gallery.hide();
                host.startPlay();
            } else {
                host.gallery.setSelection(host.findSectionIndex(host.currentPageName));
                if (!host.galleryLoading) {
                    if (ScreenMetrics.galleryEnabled) {
                        host.getActivity().enterFullScreen();
                        host.getActivity().exitFullScreen();
                    }
                    host.galleryLoading = true;
                    host.gallery.setVisibility(View.VISIBLE);
                    host.gallery.bringToFront();
                    host.setupGallery();
                    host.pageView.release();
                }

            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }
}
