/*
 * Toggles a VideoComponent's controller popup on each touch-down while its video data is enabled;
 * when the component is invisible, the touch only closes a popup that is showing. It always
 * returns false, so the event is never consumed here.
 */
package com.wellavo.android.view.component;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {

	final VideoComponent component;

	VideoTouchListener(VideoComponent component) {
		this.component = component;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 按下事件触发
		if(event.getAction() == MotionEvent.ACTION_DOWN && component.videoData.isEnabled()) {
			if(component.getVisibility() == View.INVISIBLE) {
				if(component.controllerPopup != null && component.controllerPopup.isShowing()) {
					component.controllerPopup.dismiss();
				}
			} else {
				/**
				 * controllerShown用来标识控制条是否可见 
				 */
				if(component.controllerShown) {
					if(component.controllerPopup != null)
						component.controllerPopup.dismiss();
				} else {
					component.showController();
				}

				// Flips whichever branch ran, so the flag tracks the requested state even when the
				// popup is null.
				component.controllerShown = !component.controllerShown;
			}
		}

		return false;
	}

}
