/*
 * Helpers for view appearance: a pressed/normal state drawable built from two loaded images, a
 * background setter that swallows failures, and bulk bitmap recycling.
 */
package com.wellavo.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.wellavo.android.bitmap.BitmapLoader;

import java.util.Collection;

/**
 * 各种界面元件样式处理工具
 * 
 */
public class ViewUtil {

	/**
	 * 创建各种状态的按钮图片
	 * 
	 * @param c
	 * @return
	 */
	public static StateListDrawable createStateDrawable(String unpress, String down, Context c) {
		StateListDrawable states = new StateListDrawable();
		BitmapDrawable unpd = BitmapLoader.loadDrawable(c, unpress);
		BitmapDrawable dpd = BitmapLoader.loadDrawable(c, down);
		// The first matching state set wins in insertion order, so pressed comes first and the
		// empty set comes last as the fallback.
		states.addState(new int[] { android.R.attr.state_pressed }, dpd);
		states.addState(new int[] { android.R.attr.state_focused }, unpd);
		states.addState(new int[] { android.R.attr.state_enabled }, unpd);
		states.addState(new int[] {}, unpd);
		return states;
	}

	/**
	 * 安全的做法
	 * 
	 * @param v
	 * @param id
	 */
	public static void setBackgroundSafely(View v, int id) {
		try {
			try {
				v.setBackgroundResource(id);// 先捕捉Exception
			} catch (Exception e) {
				// An exception only triggers a collection request with no retry; Errors are caught
				// and dropped by the outer block.
				System.gc(); // 调用系统垃圾回收
			}
		} catch (Error e) { // 后捕捉Error
		}

	}

	/**
	 * 回收集合里面的bitmap
	 * 
	 * @param set
	 */
	public static void recycleBitmaps(Collection set) {
		// Each element must be a Bitmap or the cast throws.
		for (Object obj : set) {
			Bitmap bmp = (Bitmap) obj;
			bmp.recycle();
		}
		set.clear();
	}
}
