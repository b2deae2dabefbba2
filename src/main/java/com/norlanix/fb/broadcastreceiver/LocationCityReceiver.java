/*
 * Unlike the abstract sibling receivers this one is concrete, and its onReceive does nothing, so
 * any effect comes from subclass overrides.
 */
package com.norlanix.fb.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播 "com.norlanix.fb.broadcastreceiver.LocationCityReceiver" 的接收者, 由各页面继承处理
 */
public class LocationCityReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
	}
}
