package com.norlanix.fb.main;

import android.content.DialogInterface;

/**
 * 下载更新并退出应用
 *
 * @ClassName LoadingExitListener.java
 */
final class LoadingExitListener implements DialogInterface.OnClickListener {
    /** 控制器 */
    final LoadingActivity activity;
    private final String downloadUrl;

    LoadingExitListener(LoadingActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The download service is started before finish and System.exit, since nothing after exit runs.
        LoadingActivity.startDownloadService(this.activity, this.downloadUrl);
        this.activity.finish();
        // Ends the whole process, not only this activity.
        System.exit(0);
    }
}
