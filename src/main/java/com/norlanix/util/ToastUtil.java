/*
 * Shows a toast with a custom view from any thread. The view is inflated from ToastLayoutIds.toast
 * and holds the app icon and the text. Off the main thread, show posts itself to the main looper
 * and returns, so the toast is always built and shown on the main thread. showToast and showLong
 * differ only in the duration they pass.
 */
package com.norlanix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlanix.fb.R;

/**
 * 提示信息, 可在任意线程调用(在主线程显示)
 */
public final class ToastUtil {

	public static void showToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	static void show(final Context context, final String text, final int duration) {
		// Looper.myLooper() is null on a thread without a looper, which also differs from the main
		// looper, so such threads are reposted too.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					show(context, text, duration);
				}
			});
			return;
		}
		Toast toast = Toast.makeText(context, text, duration);
		View view = LayoutInflater.from(context).inflate(ToastLayoutIds.toast, null);
		((ImageView) view.findViewById(ToastIds.image_toast)).setImageResource(R.drawable.icon);
		((TextView) view.findViewById(ToastIds.text_toast)).setText(text);
		toast.setView(view);
		toast.show();
	}
}
