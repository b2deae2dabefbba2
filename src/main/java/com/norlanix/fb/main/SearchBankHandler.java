/*
 * Applies the bank search screen's UI changes on the handler's thread, keyed by message code.
 * SearchBankSearchCallback posts 13, SearchBankLoadCallback posts 21 or 20, and
 * SearchBankLoadMoreClickListener posts 19.
 */
package com.norlanix.fb.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchBankHandler extends Handler {

	SearchBankHandler(SearchBankActivity activity){
		super();
		this.activity = activity;
	}

	final SearchBankActivity activity;

	@Override
	public final void handleMessage(Message msg) {

		if (17 == msg.what) {
			// Checking the footer count first means a repeated code 17 finds no footer and does
			// nothing.
			if (activity.bankList.getFooterViewsCount() > 0) {
				activity.bankList.removeFooterView(activity.footerView);
			}
		} else if (11 == msg.what) {
			activity.footerText.setText("加载中...");
			activity.footerImage.setVisibility(View.VISIBLE);
		} else if (18 == msg.what) {
			if (activity.cityId > 0) {
				SearchBankActivity.searchFirstPage(activity);
			} else {
				activity.showEmptyText("暂无该城市信息! ");
			}

		} else if (13 == msg.what) {
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) msg.obj;
			SearchBankActivity.showFirstPage(activity, data);
		} else if (21 == msg.what) {
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) msg.obj;
			SearchBankActivity.appendNextPage(activity, data);
			// Setting hasMore back to true lets SearchBankScrollListener request the following
			// page once scrolling is idle.
			activity.hasMore = true;
		} else if (19 == msg.what) {
			activity.page = 1;
			// The search button stays disabled during the restart until a failure callback turns
			// it back on.
			activity.searchButton.setClickable(false);
			activity.showLoading();
			SearchBankActivity.searchFirstPage(activity);
		} else if (20 == msg.what) {

			activity.footerText.setText("请点击重新加载...");
			activity.footerImage.setVisibility(View.GONE);
			activity.footerText
					.setOnClickListener(new SearchBankRetryClickListener(this));

		}
	}

}
