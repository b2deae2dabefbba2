/*
 * Finishes the map screen whenever a page-close broadcast reaches it; the intent's contents are
 * not read.
 */
package com.norlanix.fb.map;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.ColseMapPageReceiver;

/**
 * 接收地图页面关闭广播
 */
final class MapPageCloseReceiver extends ColseMapPageReceiver {

	private final GetMapActivity activity;
	
	MapPageCloseReceiver(GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
