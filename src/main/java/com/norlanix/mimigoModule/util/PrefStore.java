/*
 * Reads and writes single values in the private preferences file named "mimigou", which is
 * separate from the default preferences that PrefsUtil uses. Each put opens an editor and commits
 * synchronously, so the value is saved when the call returns.
 */
package com.norlanix.mimigoModule.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 眯眯购模块的配置存储
 */
public final class PrefStore {
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mimigou", Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}
}
