/*
 * Drives a TimerComponent's clock display. Each message measures the time elapsed since the shared
 * start time, shows it counting up or down, and schedules the next message. When the total is
 * passed, it shows the final value, marks the state finished and runs the component's end
 * behaviors through BookController.
 */
package com.wellavo.android.view.component;

import android.os.Handler;
import android.os.Message;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.model.Behavior;

import java.util.ArrayList;

class TimerHandler extends Handler {

	final TimerComponent component;

	TimerHandler(TimerComponent component) {
		this.component = component;
	}
	
	@Override
	public void handleMessage(Message msg) {

		long time = System.currentTimeMillis()
				- component.state.startTime;
		// A paused, finished or stopped state drops the message without rescheduling, which ends
		// the update loop.
		if (!(component.state.paused || component.state.finished || component.state.stopped)) {
			// A clock behind the start time gives a negative value, which is handled like
			// overrunning the total.
			if (time < 0 || time > component.data.getTotalSeconds() * 1000) {
				// The final value is zero when counting down and the full total, such as 60000 for
				// 60 seconds, when counting up.
				if (component.data.countDown) {
					component.setTimeText(0L);
				} else {
					component.setTimeText(component.data.getTotalSeconds() * 1000);
				}
				component.state.finished = true;
				component.state.startTime = -1;
				component.state.elapsedTime = 0;
				ArrayList<Behavior> behaviors = component.data.actions;
				for (Behavior b : behaviors) {
					if (b.name.equals("BEHAVIOR_ON_AUDIO_VIDEO_END")) {
						BookController.getInstance().executeFunction(b);
					}
				}
			} else {
				long newTime = time;
				if (component.data.countDown) {
					// Counting down shows the remaining time: with 60 total seconds and 15000
					// elapsed, 45000 is shown.
					newTime = component.data.getTotalSeconds() * 1000 - time;
				}
				component.setTimeText(newTime);
				if (component.data.showFraction) {
					// With fractions shown, the display refreshes about every 12 ms; otherwise it
					// refreshes once a second.
					component.handler.sendEmptyMessageDelayed(1, 12);
				} else {
					component.handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	}
}
