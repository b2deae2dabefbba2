package com.norlanix.fb.main;

import android.content.DialogInterface;

/**
 * 重新加载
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
        // The dialog is closed before retryLoad starts loading again.
        dialog.dismiss();
        LoadingActivity.retryLoad(this.activity);
    }
}
