/*
 * Handles the location city broadcast by running the base receiver's handling first, then hiding
 * the progress bar and applying the cached location.
 */
package com.norlanix.fb.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlanix.fb.broadcastreceiver.LocationCityReceiver;

final class SearchBankLocationCityReceiver extends LocationCityReceiver {
	final SearchBankActivity activity;

	SearchBankLocationCityReceiver(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.i("fb", "接收到广播.....");
		super.onReceive(context, intent);
		activity.hideProgressBar();
		activity.applyCachedLocation();
	}

}
