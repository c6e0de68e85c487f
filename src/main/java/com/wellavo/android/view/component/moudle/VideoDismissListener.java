/*
 * Clears the popup's showing flag on dismiss, so the progress handler stops queuing further
 * updates.
 */
package com.wellavo.android.view.component.moudle;

import android.widget.PopupWindow;

class VideoDismissListener implements PopupWindow.OnDismissListener
{
    final VideoControlPopup popup;

    VideoDismissListener(VideoControlPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        this.popup.showing = false;
    }
}
