package com.norlanix.fb.main;

import android.content.DialogInterface;

/**
 * 取消更新, 继续启动
 *
 * @ClassName LoadingRetryListener.java
 */
final class LoadingRetryListener implements DialogInterface.OnClickListener {
    /**
     * 控制器
     */
    final LoadingActivity activity;

    LoadingRetryListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before start-up goes on with the registration check.
        dialog.dismiss();
        LoadingActivity.checkRegistered(this.activity);
    }
}
