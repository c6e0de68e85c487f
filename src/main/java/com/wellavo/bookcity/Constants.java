/*
 * Holds app-wide settings as mutable static fields that any class may change.
 */
package com.wellavo.bookcity;

public class Constants {
	// 标题栏左边距(px)
	public static int leftPadding = 10;
}
