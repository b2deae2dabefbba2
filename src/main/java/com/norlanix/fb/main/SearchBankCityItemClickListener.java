/*
 * Reruns a search from a tapped history entry by setting the activity's keyword from the entry and
 * then calling startSearch.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.main.adapter.DraftListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchBankCityItemClickListener implements AdapterView.OnItemClickListener {

	final SearchBankActivity activity;
	private final ArrayList<HashMap<String, Object>> historyItems;

	SearchBankCityItemClickListener(final SearchBankActivity activity,
			ArrayList<HashMap<String, Object>> historyItems) {
		this.activity = activity;
		this.historyItems = historyItems;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The position indexes historyItems directly, so that list must match the order of the
		// rows shown. The keyword sits under the adapter's second key.
		HashMap<String, Object> item = historyItems.get(position);
		activity.keyword = (String) item.get(DraftListAdapter.keys[1]);
		activity.startSearch();
	}

}
