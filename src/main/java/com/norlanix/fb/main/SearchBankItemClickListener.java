/*
 * Opens the map for a tapped result only when the network is available and the position lies
 * inside bankMapList. Later rows are ignored.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SearchBankItemClickListener implements AdapterView.OnItemClickListener {

	final SearchBankActivity activity;

	SearchBankItemClickListener(final SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (position < activity.bankMapList.size() && activity.networkAvailable) {
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			SearchBankActivity.openMapFromItem(map, activity);
		}
	}

}
