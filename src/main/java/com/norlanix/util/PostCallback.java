/*
 * Callbacks that PostRequest calls once a POST succeeds or fails.
 */
package com.norlanix.util;

public interface PostCallback {
    /**
     * 处理成功
     */
    public void onSuccess();
    /**
     * 处理失败 
     */
    public void onFailure();
}
