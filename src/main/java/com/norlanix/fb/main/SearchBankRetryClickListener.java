/*
 * Retries the failed page request, reaching the activity through the handler that installed this
 * listener. The page number is left unchanged.
 */
package com.norlanix.fb.main;

import android.view.View;

final class SearchBankRetryClickListener implements View.OnClickListener {
	final SearchBankHandler handler;

	SearchBankRetryClickListener(SearchBankHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.requestBankPage();
	}

}
