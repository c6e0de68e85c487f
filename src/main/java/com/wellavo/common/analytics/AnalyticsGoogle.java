/*
 * Wraps the shared GoogleAnalyticsTracker instance; sendOpen opens a session, dispatches what is
 * queued, then stops it, printing any exception instead of throwing.
 */
package com.wellavo.common.analytics;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class AnalyticsGoogle {

	
	GoogleAnalyticsTracker tracker;
	
	public AnalyticsGoogle() {
		tracker 					=GoogleAnalyticsTracker.getInstance();
	}

	public void sendOpen(Context context) {
		try {
			tracker.startNewSession("UA-XXXXXXXX-X", context);
			tracker.dispatch();
			tracker.stopSession();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
