/*
 * Receives the result of the remote IMEI registration. On success, the numeric reply is stored
 * under "pref.server_imei_id". Both outcomes then send message 5 to the loading handler, so
 * start-up continues either way.
 */
package com.norlanix.fb.main;

import android.util.Log;

import com.norlanix.util.PrefsUtil;
import com.norlanix.util.RequestCallback;

/**
 * imei远程注册callback
 *
 * @ClassName ImeiRegisterCallback.java
 */
final class ImeiRegisterCallback implements RequestCallback {

    final LoadingActivity activity;

    ImeiRegisterCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        this.activity.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onSuccess(String msg) {
        // A reply that is not a plain integer makes parseInt throw, and then message 5 is not
        // sent.
        int imeiId = Integer.parseInt(msg);
        Log.i("LoadingActivity", "注册后imei_id.." + imeiId);
        PrefsUtil.putInt(this.activity, "pref.server_imei_id", imeiId);
        this.activity.handler.sendEmptyMessage(5);
    }
}
