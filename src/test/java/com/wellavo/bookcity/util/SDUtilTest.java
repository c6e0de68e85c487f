/*
 * Checks SDUtil.isSDWritable against two external storage states: it passes with no dialog when
 * the card is mounted, and when it is not mounted it returns false and shows an alert with a fixed
 * title and message.
 */
package com.wellavo.bookcity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.os.Environment;

@RunWith(RobolectricTestRunner.class)
public class SDUtilTest {
	@Test
	public void writableCardPassesAndAMissingOneShowsATip() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Mounted state: the check passes and no alert has been shown yet.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SDUtil.isSDWritable(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Unmounted state: the check fails and the latest alert dialog carries the tip.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(SDUtil.isSDWritable(activity));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("提示", dialog.getTitle().toString());
		assertEquals("SD卡不可写，请检查SD卡", dialog.getMessage().toString());
	}
}
