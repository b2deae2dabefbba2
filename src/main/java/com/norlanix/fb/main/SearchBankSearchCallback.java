/*
 * Handles the first-page search. Failure shows the retry view and re-enables the search button
 * that code 19 disabled. Success parses the result and posts it as code 13 for SearchBankHandler
 * to show.
 */
package com.norlanix.fb.main;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

final class SearchBankSearchCallback implements RequestCallback {

	final SearchBankActivity activity;

	SearchBankSearchCallback(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		SearchBankActivity.showRetry(activity);
		activity.searchButton.setClickable(true);
	}

	@Override
	public final void onSuccess(String resultStr) throws JSONException {

		ArrayList<HashMap<String, Object>> parseBanks = SearchBankActivity
				.parseBankList(resultStr);
		MessageUtil.sendMessage(activity.handler, 13,
				parseBanks);

	}

}
