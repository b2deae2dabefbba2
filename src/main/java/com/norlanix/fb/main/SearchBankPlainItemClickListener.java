/*
 * Opens the map for a tapped result whose position lies inside bankMapList, without checking the
 * network.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SearchBankPlainItemClickListener implements AdapterView.OnItemClickListener {

	final SearchBankActivity activity;

	SearchBankPlainItemClickListener(final SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// With 20 results, positions 0 to 19 open the map and position 20 is ignored.
		if (position < activity.bankMapList.size()) {
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			SearchBankActivity.openMapFromItem(map, activity);
		}
	}

}
