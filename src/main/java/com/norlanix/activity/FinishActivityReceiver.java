/*
 * Receiver that every BaseActivity registers for the close action; on receipt it finishes its own
 * activity, so one broadcast closes every registered screen.
 */
package com.norlanix.activity;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.CloseActivityReceiver;

final class FinishActivityReceiver extends CloseActivityReceiver {
    final BaseActivity activity;
    FinishActivityReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
    
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
