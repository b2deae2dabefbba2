/*
 * Handles a next-page bank request. Failure posts code 20 so NearBankHandler shows the retry
 * footer. Success parses the response and posts the list as code 21 for appending.
 */
package com.norlanix.fb.main;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

final class NearBankLoadCallback implements RequestCallback {
	final NearBankActivity activity;

	NearBankLoadCallback(NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		MessageUtil.sendMessage(activity.handler, 20);
	}

	@Override
	public final void onSuccess(String resultStr) throws JSONException {
		ArrayList<HashMap<String, Object>> parseBanks = activity
				.parseBanks(resultStr);
		MessageUtil.sendMessage(activity.handler, 21,
				parseBanks);

	}

}
