package com.norlanix.util;

public final class InputValidator {

	/** 只允许汉字, 字母, 数字, 下划线和空格 */
	public static boolean isValid(String input) {
		return input != null && input.matches("[\\u4e00-\\u9fa5\\w\\s]+");
	}
}
