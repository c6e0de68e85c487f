package com.wellavo.android.common;

import android.util.Log;

public class Logger {

	/**
	 * Writes msg at debug level under tag; method is not written.
	 */
	public static void log(final String tag, final String method, final String msg) {
		 Log.d(tag, msg);
	}

	/**
	 * Writes msg at error level under tag, after the method's name.
	 */
	public static void error(final String tag, final String method, final String msg) {
		Log.e(tag, method + ": " + msg);
	}
}
