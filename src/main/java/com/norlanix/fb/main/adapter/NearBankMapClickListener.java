/*
 * On tap, takes the map at the stored position from the adapter's current items and passes it with
 * the adapter's activity to NearBankActivity.openMap.
 */
package com.norlanix.fb.main.adapter;

import android.view.View;

import com.norlanix.fb.main.NearBankActivity;

import java.util.HashMap;

final class NearBankMapClickListener implements View.OnClickListener {
	final NearBankAdapter adapter;
	private final int position;
	
	NearBankMapClickListener(NearBankAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		NearBankActivity.openMap((HashMap) adapter.items.get(position), adapter.activity);
	}

}
