/*
 * Cancels the notification whose id arrives in the intent's notification_id extra.
 */
package com.norlanix.fb.broadcastreceiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 点击通知时清除它(通知id在 "notification_id" 中)
 */
public class CloseNotificationReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A missing extra falls back to id 0, so the notification posted with id 0 is the one
		// cancelled.
		manager.cancel(intent.getIntExtra("notification_id", 0));
	}
}
