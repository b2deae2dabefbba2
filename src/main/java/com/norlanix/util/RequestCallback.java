package com.norlanix.util;

import org.json.JSONException;

/**
 * AsyncRequest回调处理
 */
public interface RequestCallback {
    /**
     * 处理成功(一般的请求操作)
     * @param result 响应内容字符串 
     * @throws JSONException 
     */
    public void onSuccess(String result) throws JSONException;
    /**
     * 处理失败 
     */
    public void onFailure();
}
