/*
 * Handles title-bar taps on the map screen. The back button finishes it with RESULT_OK, and the
 * option button opens the route result screen through GetMapActivity.startRouteResult.
 */
package com.norlanix.fb.map;

import android.app.Activity;
import android.view.View;

import com.norlanix.fb.R;

final class MapClickListener implements View.OnClickListener {

	private final GetMapActivity activity;

	MapClickListener(GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (R.id.btn_back_titlebar == v.getId()) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (R.id.btn_option_titlebar == v.getId()) {
			GetMapActivity.startRouteResult(activity);
		}

	}
}
