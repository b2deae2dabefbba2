/*
 * The search button runs the same search path as the keyboard action, and the back button closes
 * the activity.
 */
package com.norlanix.fb.main;

import android.view.View;

import com.norlanix.fb.R;

final class SearchBankTitleBarClickListener implements View.OnClickListener {
	final SearchBankActivity activity;

	SearchBankTitleBarClickListener(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (R.id.btn_search_searchbank == v.getId()) {
			SearchBankActivity.onSearchClicked(activity);
		} else if (R.id.btn_back_titlebar == v.getId()) {
			activity.finish();
		}
	}
}
