/*
 * Both overloads obtain the Message from the target handler, so obj may be null and arg1 and arg2
 * stay 0.
 */
package com.norlanix.util;

import android.os.Handler;

/**
 * 向Handler发送消息
 */
public final class MessageUtil {

	public static void sendMessage(Handler handler, int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}

	public static void sendMessage(Handler handler, int what) {
		sendMessage(handler, what, null);
	}
}
