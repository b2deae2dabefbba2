/*
 * Finishes the GetMapActivity it was built with whenever a broadcast reaches it; the intent and
 * context are not read.
 */
package com.norlanix.fb.map;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.CloseActivityReceiver;

final class GetMapFinishReceiver extends CloseActivityReceiver {
	
	private final GetMapActivity activity;
	
	GetMapFinishReceiver(GetMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
