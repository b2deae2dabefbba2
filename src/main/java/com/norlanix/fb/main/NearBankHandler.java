/*
 * Applies the nearby-bank screen's UI changes on the handler's thread, keyed by message code:
 * footer loading, city arrival, first page, appended page, reload, retry footer and messages.
 * NearBankCityCallback posts 13, and NearBankLoadCallback posts 21 or 20.
 */
package com.norlanix.fb.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.norlanix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class NearBankHandler extends Handler {

	NearBankHandler(NearBankActivity activity){
		super();
		this.activity = activity;
	}

	final NearBankActivity activity;

	@Override
	public final void handleMessage(Message msg) {

		// Codes 11 and 17 sit in a chain separate from the rest. No code appears in both chains,
		// so each message runs at most one branch.
		if (11 == msg.what) {
			activity.footerLoadingText.setText("加载中...");
			activity.footerLoadingImage.setVisibility(View.VISIBLE);
		} else if (17 == msg.what) {
			activity.listView.removeFooterView(activity.footerView);
		}

		if (18 == msg.what) {
			Log.i("NearBankActivity", "handler 得到城市.....");
			activity.addressText.setText(PrefsUtil.getString(activity,
					"pref.helplocation_address"));

			if (activity.cityId > 0) {
				activity.requestBanks();
			} else {
				activity.showMessage("暂无该城市信息! ");
			}
		} else if (13 == msg.what) {
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) msg.obj;
			activity.renderBankList(data);
		} else if (21 == msg.what) {
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) msg.obj;
			activity.appendBankList(data);

			// Setting canLoadMore back to true lets the scroll listener start the next page load.
			activity.canLoadMore = true;

		} else if (19 == msg.what) {
			activity.loadFirstPage();
		} else if (20 == msg.what) {
			activity.footerLoadingText.setText("请点击重新加载...");
			activity.footerLoadingImage.setVisibility(View.GONE);

			// The retry tap calls loadNextPage without raising page, so the same page as the
			// failed load is requested again.
			activity.footerLoadingText
					.setOnClickListener(new NearBankRetryClickListener(this));
		} else if (22 == msg.what) {
			activity.showMessage(msg.obj.toString());
		}
	}

}
