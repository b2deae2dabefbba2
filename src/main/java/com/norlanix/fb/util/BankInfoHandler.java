/*
 * Shows messages posted by BankInfoCallback as long toasts: what code 9 carries the text in obj,
 * and other codes are ignored.
 */
package com.norlanix.fb.util;

import android.os.Handler;
import android.os.Message;

import com.norlanix.util.ToastUtil;

final class BankInfoHandler extends Handler {

    final GetBankDataActivity activity;

    BankInfoHandler(GetBankDataActivity getBankDataActivity) {

        activity = getBankDataActivity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 9: {
            	ToastUtil.showLong(activity, msg.obj.toString());
                break;
            }
        }
    }
}
