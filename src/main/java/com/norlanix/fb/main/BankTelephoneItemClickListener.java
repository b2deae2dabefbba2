/*
 * Opens bank detail for a tapped row of the titled bank list, reading the bank id from the
 * adapter's row map.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.main.adapter.SectionedImageAdapter;

import java.util.HashMap;

final class BankTelephoneItemClickListener implements AdapterView.OnItemClickListener {
	final BankTelephoneActivity activity;

	BankTelephoneItemClickListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		HashMap<String, Object> map = (HashMap<String, Object>) activity.titleAdapter
				.getItem(position);

		// The value under the first adapter key must be a decimal string such as "42". Other text
		// makes parseInt throw NumberFormatException.
		BankTelephoneActivity.openBankDetail(activity, Integer.parseInt((String) map
				.get(SectionedImageAdapter.keys[0])));
	}
}
