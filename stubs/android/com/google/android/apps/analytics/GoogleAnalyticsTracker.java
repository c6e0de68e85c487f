/*
 * Stand-in for the old Google Analytics SDK's tracker (not served by Maven Central). It sends
 * nothing: each call only writes what it would do to the log under the tag "GoogleAnalytics".
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalyticsTracker instance;
	private String accountId;
	private int pending = 0;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null)
			instance = new GoogleAnalyticsTracker();
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		startNewSession(accountId, -1, context);
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
		Log.i(TAG, "session " + accountId + " dispatchPeriod " + dispatchPeriod + " (not sent)");
	}

	public void trackPageView(String page) {
		pending++;
		Log.i(TAG, "page view " + page + " (not sent)");
	}

	public boolean dispatch() {
		Log.i(TAG, "dispatch " + pending + " hits for " + accountId + " (not sent)");
		pending = 0;
		return accountId != null;
	}

	public void stopSession() {
		Log.i(TAG, "stop session " + accountId);
		accountId = null;
	}

	public void setDebug(boolean debug) {
		Log.i(TAG, "debug " + debug);
	}

	public void setDryRun(boolean dryRun) {
		Log.i(TAG, "dryRun " + dryRun);
	}

	public void setAnonymizeIp(boolean anonymizeIp) {
		Log.i(TAG, "anonymizeIp " + anonymizeIp);
	}

	public boolean setSampleRate(int sampleRate) {
		Log.i(TAG, "sampleRate " + sampleRate);
		return true;
	}
}
