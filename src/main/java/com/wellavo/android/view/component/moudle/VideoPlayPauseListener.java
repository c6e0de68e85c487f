/*
 * Sends each click on the play button to the popup's togglePlayPause, which chooses start, pause
 * or resume.
 */
package com.wellavo.android.view.component.moudle;

import android.view.View;

class VideoPlayPauseListener implements View.OnClickListener
{
    final VideoControlPopup popup;

    VideoPlayPauseListener(VideoControlPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(final View button) {
        this.popup.togglePlayPause();
    }
}
