package com.norlanix.fb.broadcastreceiver;

import android.content.BroadcastReceiver;

/**
 * 广播 "com.norlanix.fb.broadcastreceiver.CloseActivityReceiver" 的接收者, 由各页面继承处理
 */
public abstract class CloseActivityReceiver extends BroadcastReceiver {
}
