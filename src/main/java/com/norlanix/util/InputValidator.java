/*
 * Needs at least one character, each a CJK ideograph in the given range or a word character, so an
 * empty string fails.
 */
package com.norlanix.util;

public final class InputValidator {

	/** 只允许汉字, 字母, 数字和下划线(关键字原样放进请求地址) */
	public static boolean isValid(String input) {
		return input != null && input.matches("[\\u4e00-\\u9fa5\\w]+");
	}
}
