package com.wellavo.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Keeps small serializable objects (a book's bookmark list, a shelf book's status) in the app's
 * files, one file a key.
 */
public class BookStatusUtil {
	/** What was saved under key, or null when nothing was or it cannot be read. */
	public static Object readObject(Context context, String key) {
		File file = new File(context.getFilesDir(), key);
		// No file means nothing was saved: null, with nothing logged.
		if (!file.exists())
			return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				// A failed read, including a class that no longer matches the saved object, gives
				// null.
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w("BookStatusUtil", "cannot read " + key + ": " + e);
			return null;
		}
	}

	/** Keeps a book's download status (0 not downloaded, 1 downloaded, 2 downloading) by its folder. */
	public static void setBookStatus(Activity activity, String path, int status) {
		saveObject(activity, statusKey(path), Integer.valueOf(status));
	}

	/** The status set for the book's folder, 0 when none was. */
	public static int getBookStatus(Context context, String path) {
		Object status = readObject(context, statusKey(path));
		// 0 also when the file is missing or cannot be read.
		return status == null ? 0 : (Integer) status;
	}

	private static String statusKey(String path) {
		// The same path always gives the same key, since String.hashCode is fixed by the language.
		return "bookstatus" + Integer.toHexString(path.hashCode());
	}

	public static void saveObject(Context context, String key, Object object) {
		try {
			// Overwrites any earlier object under the key; a failure is only logged.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)));
			out.writeObject(object);
			out.close();
		} catch (Exception e) {
			Log.w("BookStatusUtil", "cannot save " + key + ": " + e);
		}
	}
}
