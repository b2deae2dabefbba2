/*
 * Opens the map for a tapped bank inside itemList, like NearBankItemClickListener but without the
 * network check.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class NearBankPlainItemClickListener implements AdapterView.OnItemClickListener {
	final NearBankActivity activity;

	NearBankPlainItemClickListener(final NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {

		// With 10 items, positions 0 to 9 open the map and 10 or more do nothing.
		if (position < activity.itemList.size()) {
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			NearBankActivity.openMap(map, activity);
		}
	}
}
