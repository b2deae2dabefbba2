/*
 * Posts code 19, which SearchBankHandler turns into a fresh search from page 1 with the search
 * button disabled.
 */
package com.norlanix.fb.main;

import android.view.View;

import com.norlanix.util.MessageUtil;

final class SearchBankLoadMoreClickListener implements View.OnClickListener {

	final SearchBankActivity activity;

	SearchBankLoadMoreClickListener(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MessageUtil.sendMessage(activity.handler, 19);
	}

}
