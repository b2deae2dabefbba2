/*
 * Concrete base receiver with an empty onReceive; subclasses such as the activity's network
 * receiver call super before their own handling.
 */
package com.norlanix.fb.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络状态变化(android.net.conn.CONNECTIVITY_CHANGE)的接收者, 由各页面继承处理
 */
public class NetWorkStateChangeReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
	}
}
