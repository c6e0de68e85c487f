/*
 * Reports whether external storage is mounted read-write; when it is not, it also shows an alert
 * with a single confirm button before returning false.
 */
package com.wellavo.bookcity.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.wellavo.bookcityphone.R;

public class SDUtil {

	// SD卡是否可读写
	public static boolean isSDWritable(Context context) {
		boolean flag = false;

		// A read-only mount reports a different state string, so it also returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			flag = true;
		} else {
			new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.tip)).setMessage(context.getResources().getString(R.string.sdcard_not_writable))
					.setPositiveButton(context.getResources().getString(R.string.Ensure), null).create().show();
		}

		return flag;
	}

}
