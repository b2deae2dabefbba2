/*
 * Handles a next-page search request. Failure posts code 20 for the retry footer and re-enables
 * the search button. Success parses the result and posts it as code 21 for appending.
 */
package com.norlanix.fb.main;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

final class SearchBankLoadCallback implements RequestCallback {

	final SearchBankActivity activity;

	SearchBankLoadCallback(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		activity.handler.sendEmptyMessage(20);
		activity.searchButton.setClickable(true);
	}

	@Override
	public final void onSuccess(String resultStr) throws JSONException {

		ArrayList<HashMap<String, Object>> parseBanks = SearchBankActivity
				.parseBankList(resultStr);

		MessageUtil.sendMessage(activity.handler, 21,
				parseBanks);

	}

}
