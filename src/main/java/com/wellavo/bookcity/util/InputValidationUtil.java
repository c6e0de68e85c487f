/*
 * Static checks of user-entered email, nickname and password strings; each compiles a regular
 * expression and requires the whole input to match.
 */
package com.wellavo.bookcity.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Title: InputValidationUtil.java</p>
 * <p>Description: 用户输入信息格式器工具</p>
 */
public class InputValidationUtil {

	public static boolean isEmailValid(String email) {
		String regExpn = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

	public static boolean isNicknameValid(String nickname) {
		// Accepts 1 to 20 characters, none of them whitespace; a space anywhere fails.
		String regExpn = "^[\\S]{1,20}$";
		CharSequence inputStr = nickname;
		Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

	public static boolean isPasswordValid(String password) {
		// Needs 6 to 20 non-whitespace characters, so "abc12" (5 characters) fails.
		String regExpn = "^[\\S]{6,20}$";
		CharSequence inputStr = password;
		Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

}
