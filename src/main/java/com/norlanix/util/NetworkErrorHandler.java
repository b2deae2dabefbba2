/*
 * Handler owned by AsyncRequest that turns a -8888 message carrying an Exception into user
 * feedback. Timeout types show a long toast and other errors are only logged. In both cases
 * onFailure is then called on the handler's thread.
 */
package com.norlanix.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 请求异常时通知回调
 */
final class NetworkErrorHandler extends Handler {
    final AsyncRequest owner;
    NetworkErrorHandler(AsyncRequest request) {
        this.owner = request;
    }
    
    public final void handleMessage(Message m) {
        // Messages with any other what value are ignored.
        if (-8888 == m.what) {
            Exception e = (Exception)m.obj;
            
            Log.i("EventHandler2Get", "Exception..." + e.getMessage());
            if (e instanceof TimeoutException 
                    || e instanceof ConnectTimeoutException
                    || e instanceof SocketTimeoutException) {
                // 连接超时
                Log.i("EventHandler2Get", "连接超时! ");
                ToastUtil.showLong(owner.context, "连接超时! ");
            } else {
                // 网络连接失败
                Log.i("EventHandler2Get", "网络连接发生错误! ");
            }
            
            owner.callback.onFailure(); // 请求失败 
        }
    }
}
