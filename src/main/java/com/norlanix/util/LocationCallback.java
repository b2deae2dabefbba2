package com.norlanix.util;

/**
 * 辅助定位回调处理
 */
public interface LocationCallback {
    /**
     * 处理成功
     */
    public void onLocated();
    /**
     * 超时
     */
    public void onLocationTimeout();
}
