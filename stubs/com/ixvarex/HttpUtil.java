// Stand-in for the Qumi ad SDK's HttpUtil: the ad server is not reached, so every call answers null (no reply).
package com.ixvarex;

public class HttpUtil {
	static String get(String url, String params) {
		return null;
	}
}
