/*
 * Subclass of the base network-change receiver bound to one BaseActivity: each broadcast runs the
 * base handling, refreshes the activity's network flag, then calls its onRelease.
 */
package com.norlanix.activity;

import android.content.Context;
import android.content.Intent;

import com.norlanix.util.NetUtil;
import com.norlanix.fb.broadcastreceiver.NetWorkStateChangeReceiver;

/**
 * 网络状态变化时刷新页面的网络标志, 并通知页面
 */
final class NetworkChangeReceiver extends NetWorkStateChangeReceiver {
    final BaseActivity activity;
    NetworkChangeReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Recomputed from NetUtil on every broadcast; nothing is read from the intent itself.
        activity.networkAvailable = NetUtil.isNetworkAvailable(activity);
        activity.onRelease();
    }
}
