/*
 * Sends the category download result to the handler as what 7. A non-empty body goes as obj, and
 * an empty or null body or a failure is sent without obj. On success the client category timestamp
 * is copied from the server value. The code reads that value through SystemConfigCallback's static
 * context, which is set only when a SystemConfigCallback has been constructed.
 */
package com.norlanix.mimigoModule.net;

import android.os.Handler;

import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

/**
 * 商店分类: 有分类JSON时交给第7步保存, 并记下本地分类的更新时间; 失败或无数据时第7步不带数据
 */
public final class GoodsCatCallback implements RequestCallback {
	final Handler handler;

	public GoodsCatCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		MessageUtil.sendMessage(handler, 7);
	}

	@Override
	public final void onSuccess(String result) {
		if (result != null && result.length() > 0) {
			PrefStore.putLong(SystemConfigCallback.context, "pref.client_sync_goods_cat_lastupdate",
					PrefStore.getLong(SystemConfigCallback.context, "pref.server_sync_goods_cat_lastupdate", 1355205906L));
			MessageUtil.sendMessage(handler, 7, result);
		} else {
			onFailure();
		}
	}
}
