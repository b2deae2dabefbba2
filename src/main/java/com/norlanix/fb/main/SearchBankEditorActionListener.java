/*
 * Starts a search on any editor action. Returning false leaves the event unconsumed, so the
 * default action handling still runs.
 */
package com.norlanix.fb.main;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchBankEditorActionListener implements TextView.OnEditorActionListener {
	final SearchBankActivity activity;

	SearchBankEditorActionListener(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		SearchBankActivity.onSearchClicked(activity);
		return false;
	}

}
