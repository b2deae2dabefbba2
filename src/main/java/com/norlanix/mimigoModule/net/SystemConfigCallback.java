/*
 * Saves the server's category timestamp and image URL prefix from the config response, then sends
 * what 32 to the handler. On failure it sends what 32 as well, so the next step runs either way.
 * Its constructor sets the static context that GoodsCatCallback reuses.
 */
package com.norlanix.mimigoModule.net;

import android.content.Context;
import android.os.Handler;

import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店系统配置: 保存服务端分类更新时间和图片地址前缀, 成功或失败都继续第32步
 */
public final class SystemConfigCallback implements RequestCallback {
	// 启动流程的上下文, 供随后的分类请求保存配置
	static Context context;
	final Handler handler;

	public SystemConfigCallback(Handler handler, Context activity) {
		this.handler = handler;
		// The static field gets the application context, not the activity passed in.
		context = activity.getApplicationContext();
	}

	@Override
	public final void onFailure() {
		MessageUtil.sendMessage(handler, 32);
	}

	@Override
	public final void onSuccess(String result) throws JSONException {
		// A missing key throws JSONException before anything is saved or sent.
		final JSONObject obj = new JSONObject(result);
		PrefStore.putLong(context, "pref.server_sync_goods_cat_lastupdate", obj.getLong("goods_cat_lastupdate"));
		PrefStore.putString(context, "pref.mimigou_host_url_image_prefix", obj.getString("image_prefix"));
		MessageUtil.sendMessage(handler, 32);
	}
}
