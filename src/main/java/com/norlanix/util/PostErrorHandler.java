/*
 * Handler owned by PostRequest that receives the -8888 failure message from PostThread. It shows a
 * long toast only for TimeoutException or ConnectTimeoutException, then calls onFailure for every
 * failure.
 */
package com.norlanix.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

final class PostErrorHandler extends Handler {
    final PostRequest owner;
    PostErrorHandler(PostRequest request) {
        this.owner = request;
    }
    
    public final void handleMessage(Message m) {
        if (-8888 == m.what) {
            Exception e = (Exception)m.obj;
            
            if (e instanceof TimeoutException 
                    || e instanceof ConnectTimeoutException) {
                // 连接超时
                ToastUtil.showLong(owner.context, "连接超时! ");
            }
            
            owner.callback.onFailure(); // 请求失败 
        }
    }
}
