/*
 * Forwards debug messages to Android's log under the caller's tag.
 */
package com.wellavo.bookcity.util;

import android.util.Log;

public class MyLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
