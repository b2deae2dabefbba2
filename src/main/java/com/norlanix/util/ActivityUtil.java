/*
 * Wraps activity navigation. Every start builds its Intent through intent(), which copies a
 * non-null bundle into the extras. The plain start methods also finish the calling activity.
 */
package com.norlanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 页面跳转
 */
public final class ActivityUtil {

	static Intent intent(Activity activity, Class cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	/** 打开新页面并关闭当前页面 */
	public static void startActivity(Activity activity, Class cls) {
		startActivity(activity, cls, null);
	}

	public static void startActivity(Activity activity, Class cls, Bundle bundle) {
		activity.startActivity(intent(activity, cls, bundle));
		// Because the caller is finished right after the start, Back from the new page does not
		// return to it.
		activity.finish();
	}

	/** 打开新页面并等待返回结果 */
	public static void startActivityForResult(Activity activity, Class cls, int requestCode) {
		startActivityForResult(activity, cls, requestCode, null);
	}

	public static void startActivityForResult(Activity activity, Class cls, int requestCode, Bundle bundle) {
		// The caller is not finished, so it stays to receive the result for requestCode.
		activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
	}

	/** 拨打电话 */
	public static void dial(Activity activity, String tel) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	/** 用浏览器打开网址 */
	public static void openUrl(String url, Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
