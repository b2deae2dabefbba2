/*
 * Holds one request's url, context and callback and starts GetThread from the constructor, so
 * every field the thread reads must be set before startRequest.
 */
package com.norlanix.util;

import android.content.Context;
import android.os.Handler;

public final class AsyncRequest {
	String url;
	Context context;
	RequestCallback callback;
	
	String result;
	// 是否加密
	boolean encrypted = false;
	
	// 网络错误处理器, 通知界面层处理
	Handler handler = new NetworkErrorHandler(this);
	
	// 请求处理
	public AsyncRequest(Context context, String url, RequestCallback callback) {
		this.url = url;
		this.context = context;
		this.callback = callback;

		this.startRequest();
	}
	
	// 请求处理 
	public AsyncRequest(Context context, String url, RequestCallback callback, byte encrypted) {
		this.url = url;
		this.context = context;
		this.callback = callback;
		// The byte argument only picks this overload; encryption is always turned on.
		this.encrypted = true;

		this.startRequest();
	}
	
	private void startRequest() {
		GetThread thread = new GetThread(this);
		thread.start();
	}
}
