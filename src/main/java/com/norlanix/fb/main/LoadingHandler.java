/*
 * Drives the loading screen's start-up steps as a message dispatcher: each what code starts one
 * step on LoadingActivity, and callbacks post the next code back to this handler. Code 31 saves
 * the client id and image path and requests the system config. Code 32 compares stored category
 * timestamps to choose between fetching categories and going straight to code 7. Code 8 ends the
 * sequence by moving on from the screen.
 */
package com.norlanix.fb.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.mimigoModule.net.GoodsCatCallback;
import com.norlanix.mimigoModule.net.SystemConfigCallback;
import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.AppUtil;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.MessageUtil;

/**
 * 主要操作类，异步处理
 * @Description: 主要电子类异步处理
 * @File: LoadingHandler.java
 *
 */
final class LoadingHandler extends Handler {
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (3 == msg.what) {
			final Bundle bundle = msg.getData();
			// param1 holds the download url and param2 the update text, in the order
			// LoadingUpdateCallback fills them.
			LoadingActivity.showUpdateDialog(activity, bundle.getString("param1"), bundle.getString("param2"));
		} else if (4 == msg.what) {
			LoadingActivity.registerDevice(activity);
		} else if (5 == msg.what) {
			LoadingActivity.login(activity);
		} else if (6 == msg.what) {
			LoadingActivity.requestConstants(activity);
		} else if (7 == msg.what) {
			// msg.obj is handed to saveCategories before requestUpdateNotes runs.
			LoadingActivity.saveCategories(msg.obj);
			LoadingActivity.requestUpdateNotes(activity);
		} else if (8 == msg.what) {
			activity.navigateNext();
		// 获取系统配置
		} else if (31 == msg.what) {
			final LoadingActivity activity = this.activity;
			// For a version name of 2.1 the id becomes android_2.1_bank; code 32 reads it back
			// from pref.mimigou_project_vvid, so until 31 has stored it once, 32 builds its url
			// with an empty id.
			final String version = AppUtil.getVersionName(activity, "com.norlanix.fb").concat("_bank");
			final Handler handler = activity.handler;
			final String imagePath = LoadingActivity.loadImagePath;
			PrefStore.putString(activity, "pref.mimigou_project_vvid", "android_" + version);
			PrefStore.putString(activity, "pref.mimigou_project_loadImagePath", imagePath);
			final String url = "http://www.shop-api.example/api.php/".concat("v2/assist/system_config").concat("?vvid=").concat("android_" + version);
			new AsyncRequest(activity, url, new SystemConfigCallback(handler, activity), (byte) 0);
		// 获取商店类别
		} else if (32 == msg.what) {
			final LoadingActivity activity = this.activity;
			final Handler handler = activity.handler;
			
			final long lastupdateSys = PrefStore.getLong(activity, "pref.client_sync_goods_cat_lastupdate", 1355205905L);
			final long lastupdateServer = PrefStore.getLong(activity, "pref.server_sync_goods_cat_lastupdate", 1355205906L);
			
			// Refetches when the server timestamp is positive and the local one is zero or older;
			// with neither key stored the defaults differ by one, so the fetch happens.
			if (lastupdateServer > 0 && (0 == lastupdateSys || lastupdateSys < lastupdateServer)) {
				// 本地商店类别过旧，重新获取
				final String vvid = PrefStore.getString(activity, "pref.mimigou_project_vvid", "");
				final String url = "http://www.shop-api.example/api.php/".concat("v2/goods_cat/detail").concat("?vvid=").concat(vvid);
				
				new AsyncRequest(activity, url, new GoodsCatCallback(handler));
				
			} else {
				MessageUtil.sendMessage(handler, 7);
				
			}
			
		}
	}
	
}
