/*
 * Opens the map for a tapped nearby bank only when the network is available and the position lies
 * inside itemList. Rows at or past itemList's size are ignored.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class NearBankItemClickListener implements AdapterView.OnItemClickListener {

	final NearBankActivity activity;

	NearBankItemClickListener(final NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (position < activity.itemList.size() && activity.networkAvailable) {
			HashMap<String, Object> map = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			NearBankActivity.openMap(map, activity);
		}
	}

}
