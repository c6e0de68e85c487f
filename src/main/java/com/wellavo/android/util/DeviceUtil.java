package com.wellavo.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.wellavo.android.common.ScreenMetrics;

import java.io.File;

public class DeviceUtil {

	/**
	 * 获取手机的sdk版本号
	 * 
	 * @return sdk版本号，例如api 7 返回7
	 */

	public static int getSdkVersion() {
		return Integer.valueOf(Build.VERSION.SDK);
	}

	/**
	 * 获取手机屏幕宽度（像素）
	 * 
	 * @param ctx
	 * @return 像素宽度
	 */
	public static int getScreenWidth(Activity ctx) {
		int screenWidth = 0;
		// A null activity is logged and gives 0 instead of throwing, so callers must treat 0 as
		// unknown.
		if (ctx == null) {
			Log.d("wellavo", "\u83b7\u53d6\u5c4f\u5e55\u5bbd\u5ea6\u7684\u4f20\u5165\u7684activity\u4e3a\u7a7a");
		} else {
			screenWidth = ctx.getWindowManager().getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}

	/**
	 * dp转px（像素）
	 * 
	 * @param ctx
	 * @param dp
	 * @return px （像素）
	 */
	public static int dpToPx(Context ctx, float dp) {
		// Adding 0.5 before the cast rounds positive values: density 1.5 and 11 dp give 16.5 +
		// 0.5, so 17 px.
		return (int) (ctx.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Page units to px on the x axis (ScreenMetrics.scaleX).
	 */
	public static float dpToPxX(float value) {
		return value * ScreenMetrics.scaleX;
	}

	/**
	 * Page units to px on the y axis (ScreenMetrics.scaleY).
	 */
	public static float dpToPxY(float value) {
		return value * ScreenMetrics.scaleY;
	}

	/**
	 * 获取手机屏幕高度（像素）
	 * 
	 * @param ctx
	 * @return 像素高度
	 */
	public static int getScreenHeight(Activity ctx) {
		int screenHeight = 0;
		// Same as width: a null activity gives 0.
		if (ctx == null) {
			Log.d("wellavo", "\u83b7\u53d6\u5c4f\u5e55\u9ad8\u5ea6\u7684\u4f20\u5165\u7684activity\u4e3a\u7a7a");
		} else {
			screenHeight = ctx.getWindowManager().getDefaultDisplay().getHeight();
		}
		return screenHeight;
	}

	/**
	 * px转dp (dp)
	 * 
	 * @param ctx
	 * @param px
	 * @return dp
	 */
	public static int pxToDp(Context ctx, float px) {
		// Same rounding: 25 px at density 1.5 gives 16.67 + 0.5, so 17 dp.
		return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 获取data目录
	 * 
	 * @return data路径
	 */
	public static String getDataDirectory() {
		// The path has no trailing separator, so callers add "/" themselves.
		File file = Environment.getDataDirectory();
		return file.getAbsolutePath();
	}

}
