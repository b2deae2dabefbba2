/*
 * Returns a new DisplayMetrics filled from the activity's default display on every call.
 */
package com.norlanix.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtil {

	/** 屏幕尺寸 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
