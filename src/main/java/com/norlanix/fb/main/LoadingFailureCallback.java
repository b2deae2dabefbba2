/*
 * Ignores the request outcome and its text. Both failure and success send message 6 to the loading
 * activity's handler, so the same next step follows either way.
 */
package com.norlanix.fb.main;

import com.norlanix.util.RequestCallback;

/**
 * 异常通知处理
 *
 * @ClassName LoadingFailureCallback.java
 */
final class LoadingFailureCallback implements RequestCallback {
    /**
     * 控制器
     */
    final LoadingActivity activity;

    LoadingFailureCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        this.activity.handler.sendEmptyMessage(6);
    }

    @Override
    public final void onSuccess(String txt) {
        this.activity.handler.sendEmptyMessage(6);
    }
}
