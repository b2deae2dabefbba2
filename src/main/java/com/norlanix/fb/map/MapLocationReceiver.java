/*
 * On a location broadcast, tells the map screen that locating is done and then starts a
 * driving-route search, in that order.
 */
package com.norlanix.fb.map;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlanix.fb.broadcastreceiver.LocationReceiver;

final class MapLocationReceiver extends LocationReceiver {

	private final GetMapActivity activity;
	
	MapLocationReceiver(GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.i("map", "接收到广播.....");
		activity.finishLocating();
		activity.searchDrivingRoute();
	}

}
