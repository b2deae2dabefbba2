// Stand-in for the Umeng analytics SDK's MobclickAgent: no analytics service here, so nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onError(Context context) {
	}
}
