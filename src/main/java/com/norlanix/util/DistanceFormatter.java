/*
 * Formats meters for display; for example, 950 gives "950米" and 1234 gives "1.2公里".
 */
package com.norlanix.util;

public final class DistanceFormatter {

	/** 距离显示: 不足1公里用米, 否则用公里(一位小数) */
	public static String formatDistance(int meters) {
		if (meters < 1000) {
			return meters + "米";
		}
		return String.format("%.1f公里", meters / 1000.0);
	}
}
