package com.wellavo.common.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Reports activity starts to Google Analytics as page views, with the parameters the app gives
 * in its ga_* string resources. One session lasts while any tracked activity is started; a stop
 * that comes from a configuration change does not end it.
 */
public class EasyTracker {
	private Context context;
	private ParameterLoader parameterFetcher;
	/**
	 * One shared tracker: all EasyTracker instances drive the same session.
	 */
	private GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
	private String gaAccountId;
	private boolean autoActivityTracking;
	private int dispatchPeriod;
	// every BaseActivity has its own EasyTracker, all driving the one tracker: the session is shared
	private static int activitiesActive = 0;
	private static boolean sessionStarted = false;
	private boolean inConfigurationChange = false;

	public void setContext(Context ctx) {
		// The application context, so no activity is held by the tracker.
		context = ctx.getApplicationContext();
		parameterFetcher = new ResourceParameterLoader(context);
		loadParameters(parameterFetcher.getString("ga_api_key"));
	}

	/**
	 * key is the Analytics account id; no account means nothing is tracked.
	 */
	public void loadParameters(String key) {
		gaAccountId = key;
		autoActivityTracking = parameterFetcher.getBoolean("ga_auto_activity_tracking");
		// A missing or non-numeric value falls back to 60, as the sample rate falls back to 100.
		dispatchPeriod = parameterFetcher.getInt("ga_dispatchPeriod", 60);
		tracker.setDebug(parameterFetcher.getBoolean("ga_debug"));
		tracker.setDryRun(parameterFetcher.getBoolean("ga_dryRun"));
		tracker.setAnonymizeIp(parameterFetcher.getBoolean("ga_anonymizeIp"));
		tracker.setSampleRate(parameterFetcher.getInt("ga_sampleRate", 100));
	}

	public void trackActivityStart(Activity activity) {
		// A start clears the flag, so only the stop right after a configuration change keeps the
		// session.
		inConfigurationChange = false;
		// Counted even when tracking is off, so the decrements in trackActivityStop stay balanced.
		activitiesActive++;
		if (!autoActivityTracking || gaAccountId == null || gaAccountId.length() == 0)
			return;
		if (!sessionStarted) {
			tracker.startNewSession(gaAccountId, dispatchPeriod, context);
			sessionStarted = true;
		}
		// The page name is the class name relative to the package, as in "/MainActivity".
		tracker.trackPageView("/" + activity.getLocalClassName());
		// A period of 0 means no automatic dispatch: each page view is sent at once.
		if (dispatchPeriod == 0)
			tracker.dispatch();
	}

	public void trackActivityStop(Activity activity) {
		activitiesActive--;
		// The session ends only when the last started activity stops, and not for a configuration
		// change.
		if (activitiesActive <= 0 && sessionStarted && !inConfigurationChange) {
			tracker.stopSession();
			sessionStarted = false;
		}
	}

	public void trackActivityRetainNonConfigurationInstance() {
		// The stop that follows keeps the session running.
		inConfigurationChange = true;
	}
}
