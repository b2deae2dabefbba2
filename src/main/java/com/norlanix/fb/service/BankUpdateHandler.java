/*
 * Turns messages posted by the bank update callback into short toasts: what code 9 carries the
 * text in obj, and other codes are ignored.
 */
package com.norlanix.fb.service;

import android.os.Handler;
import android.os.Message;

import com.norlanix.util.ToastUtil;

final class BankUpdateHandler extends Handler {
    
    final UpdataBankDataService service;

    BankUpdateHandler(UpdataBankDataService bankDataService) {
        service = bankDataService;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 9: {
                ToastUtil.showToast(service, msg.obj.toString());
                break;
            }
        }
    }
}
