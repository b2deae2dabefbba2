/*
 * Deletes all search history, then redraws the history view so it shows the now empty list.
 */
package com.norlanix.fb.main;

import android.view.View;

import com.norlanix.fb.city.HistoryCleaner;

final class SearchBankClearClickListener implements View.OnClickListener {
	final SearchBankActivity activity;

	SearchBankClearClickListener(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new HistoryCleaner().deleteAll();
		SearchBankActivity.showSearchHistory(activity);

	}

}
