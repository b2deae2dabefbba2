/*
 * Looks up the version of an installed package. info() turns an unknown package into null, and
 * both getters map that to a default.
 */
package com.norlanix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtil {

	static PackageInfo info(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 版本名称, 取不到时为"" */
	public static String getVersionName(Context context, String packageName) {
		PackageInfo info = info(context, packageName);
		// versionName can itself be null in the package info, so it is checked as well.
		return info != null && info.versionName != null ? info.versionName : "";
	}

	/** 版本号, 取不到时为0 */
	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = info(context, packageName);
		return info != null ? info.versionCode : 0;
	}
}
