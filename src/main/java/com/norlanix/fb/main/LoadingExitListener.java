package com.norlanix.fb.main;

import android.content.DialogInterface;

/**
 * 退出应用
 *
 * @ClassName LoadingExitListener.java
 */
final class LoadingExitListener implements DialogInterface.OnClickListener {
    /** 控制器 */
    final LoadingActivity activity;
    private final String errorMessage;

    LoadingExitListener(LoadingActivity activity, String errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The error is recorded before finish and System.exit, since nothing after exit runs.
        LoadingActivity.recordError(this.activity, this.errorMessage);
        this.activity.finish();
        // Ends the whole process, not only this activity.
        System.exit(0);
    }
}
