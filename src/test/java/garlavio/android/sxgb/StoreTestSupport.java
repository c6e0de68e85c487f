package garlavio.android.sxgb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.os.Looper;

/** Starts the store stand-in and waits for the app's background work. */
public class StoreTestSupport {
	public static void startServer() throws Exception {
		store.StoreServer.start();
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Fails the test after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// Runs the tasks posted to the main looper, then sleeps so background threads can make
			// progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
