/*
 * Carries one POST's url, parameters and callback. The constructor starts PostThread at once,
 * which reads these fields and stores the response text in result before onSuccess.
 */
package com.norlanix.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public final class PostRequest {
	String url;
	Context context;
	ArrayList params; // 添加post参数 
	PostCallback callback;
	
	String result;
	// 是否加密
	boolean encrypted = false;
	
	// 网络错误处理器, 通知界面层处理
	Handler handler = new PostErrorHandler(this);
	
	// 请求处理 
	public PostRequest(Context context, String url, ArrayList params, PostCallback callback) {
		this.url = url;
		this.params = params;
		this.context = context;
		this.callback = callback;
		// 加密标志 
		this.encrypted = false;
		
		new PostThread(this).start();
	}
}
