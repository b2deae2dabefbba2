/*
 * Shows search history while the search field has focus. On losing focus, it flips back to the
 * first child and restores the address text from the location address preference.
 */
package com.norlanix.fb.main;

import android.view.View;

import com.norlanix.util.PrefsUtil;

final class SearchBankFocusChangeListener implements View.OnFocusChangeListener {
	final SearchBankActivity activity;

	SearchBankFocusChangeListener(SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			SearchBankActivity.showSearchHistory(activity);
		} else {
			activity.viewFlipper.setDisplayedChild(0);
			activity.addressText.setText(PrefsUtil.getString(activity,
					"pref.helplocation_address"));
		}
	}

}
