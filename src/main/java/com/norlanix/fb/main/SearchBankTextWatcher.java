/*
 * Refreshes the search history after every edit of the search text. The before and during change
 * callbacks are empty, so only the finished change acts.
 */
package com.norlanix.fb.main;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchBankTextWatcher implements TextWatcher {
	final SearchBankActivity activity;

	SearchBankTextWatcher(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		SearchBankActivity.showSearchHistory(activity);
	}

}
