/*
 * Failure hides the recommendation area. Success stores the parsed list and posts code 13, which
 * BankTelephoneHandler turns into buildRecommendItems.
 */
package com.norlanix.fb.main;

import org.json.JSONException;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

final class BankTelephoneLoadCallback implements RequestCallback {
	final BankTelephoneActivity activity;

	BankTelephoneLoadCallback(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		BankTelephoneActivity.hideRecommendLayout(activity);
	}

	@Override
	public final void onSuccess(String resultStr) throws JSONException {
		// The list is assigned before the message is sent so the handler finds it. A JSONException
		// from parsing skips both steps.
		activity.recommendList = BankTelephoneActivity.parseRecommendList(resultStr);
		MessageUtil.sendMessage(activity.iconHandler, 13);

	}
}
