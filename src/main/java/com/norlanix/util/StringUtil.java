/*
 * Treats null, empty and whitespace-only strings alike; for example, "  " is empty.
 */
package com.norlanix.util;

public final class StringUtil {

	/** null 或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
