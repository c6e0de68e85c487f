package com.wellavo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import garlavio.android.sxgb.StoreTestSupport;
import garlavio.android.sxgb.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@BeforeClass
	public static void server() throws Exception {
		StoreTestSupport.startServer();
	}

	/**
	 * Copies the lines the tracker stub logged under "GoogleAnalytics", in order. Each call
	 * returns a new list, so a list taken earlier keeps its size.
	 */
	static List<String> hits() {
		List<String> l = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics"))
			l.add(item.msg);
		return l;
	}

	@Test
	public void startSendsTheOpenPingAndTracksTheActivityUntilItStops() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		List<String> hits = hits();
		// the base activity's tracker reads the ga_* parameters when the activity is created
		assertTrue(hits.indexOf("dryRun true") >= 0);
		// the open ping: a session with the placeholder account, dispatched and stopped at once
		int open = hits.indexOf("session UA-XXXXXXXX-X dispatchPeriod -1 (not sent)");
		assertTrue(open > hits.indexOf("dryRun true"));
		assertEquals("stop session UA-XXXXXXXX-X", hits.get(open + 2));
		// the start is tracked as a page view and dispatched at once (ga_dispatchPeriod 0)
		assertEquals(Arrays.asList("session UA-XXXXXXXX-X dispatchPeriod 0 (not sent)",
				"page view /activity.MainActivity (not sent)", "dispatch 1 hits for UA-XXXXXXXX-X (not sent)"),
				hits.subList(open + 3, hits.size()));

		// a configuration change keeps the session; leaving the activity ends it
		controller.get().onRetainNonConfigurationInstance();
		controller.pause().stop();
		// The open ping's three lines plus the start's three. A stop after
		// onRetainNonConfigurationInstance logs nothing, so the session stays open.
		assertEquals(open + 6, hits().size());
		controller.restart().resume().pause().stop();
		// This stop has no configuration change before it, so it ends the session.
		assertEquals("stop session UA-XXXXXXXX-X", hits().get(hits().size() - 1));
	}

	@Test
	public void oneSessionLastsFromOneScreenToTheNext() {
		ActivityController<MainActivity> a = Robolectric.buildActivity(MainActivity.class).setup();
		ActivityController<MainActivity> b = Robolectric.buildActivity(MainActivity.class).setup();
		a.pause().stop();
		// Stopping a logs no "stop session": the second-to-last line is still the page view logged
		// by b's start.
		assertEquals("page view /activity.MainActivity (not sent)", hits().get(hits().size() - 2));
		b.pause().stop();
		// Only when the last screen stops does the session end.
		assertTrue(hits().get(hits().size() - 1).startsWith("stop session"));
	}
}
