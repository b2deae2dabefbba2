/*
 * Posts code 19, which NearBankHandler turns into loadFirstPage on its thread.
 */
package com.norlanix.fb.main;

import android.view.View;

final class NearBankReloadClickListener implements View.OnClickListener {

	final NearBankActivity activity;

	NearBankReloadClickListener(NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.handler.sendEmptyMessage(19);
	}

}
