/*
 * Runs UI work for result codes: what 9 shows obj's text as a toast, and what 23 hides the
 * progress bar and returns to the caller; SyncAttentionThread sends 23 when saving ends.
 */
package com.norlanix.fb.more;

import android.os.Handler;
import android.os.Message;

import com.norlanix.util.ToastUtil;

final class ResultHandler extends Handler {
    final SetUsefulBankActivity activity;

    ResultHandler(SetUsefulBankActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(9 == message.what) {
            ToastUtil.showToast(activity, message.obj.toString());
        } else if(23 == message.what) {
            activity.hideProgressBar();
            activity.returnToCaller();
        }
    }
}
