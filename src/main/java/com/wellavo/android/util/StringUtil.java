package com.wellavo.android.util;

public class StringUtil {
	/** null, or nothing but white space */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** a page number: digits only */
	public static boolean isPageNumber(String s) {
		// Spaces around the digits are allowed, but a sign or a decimal point is not.
		return !isEmpty(s) && s.trim().matches("\\d+");
	}
}
