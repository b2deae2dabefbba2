/*
 * Reads and writes typed values in the app's default SharedPreferences. Every put commits
 * synchronously, and every get returns a fixed default when the key is missing: false, 0, "" or
 * 0f.
 */
package com.norlanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用设置, 全部保存在同一个SharedPreferences文件中
 */
public final class PrefsUtil {

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putFloat(Context context, String key, float value) {
		prefs(context).edit().putFloat(key, value).commit();
	}

	/**
	 * A key saved with a different type makes these getters throw ClassCastException.
	 */
	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	/**
	 * Callers cannot tell a missing key from a saved empty string.
	 */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static float getFloat(Context context, String key) {
		return prefs(context).getFloat(key, 0f);
	}
}
