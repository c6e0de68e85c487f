package com.wellavo.android.common;

import android.util.Log;

public class Logger {

	/**
	 * Writes msg at debug level under tag; method is not written.
	 */
	public static void log(final String tag, final String method, final String msg) {
		 Log.d(tag, msg);
	}
}
