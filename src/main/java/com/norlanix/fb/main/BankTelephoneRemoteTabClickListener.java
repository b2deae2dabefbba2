/*
 * Moves to the second pager page and shows the all-banks tab unless tabIndex is already 2. This
 * pairs tabIndex 2 with page 1, as the local tab pairs 1 with page 0.
 */
package com.norlanix.fb.main;

import android.view.View;

final class BankTelephoneRemoteTabClickListener implements View.OnClickListener {

	final BankTelephoneActivity activity;

	BankTelephoneRemoteTabClickListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (BankTelephoneActivity.tabIndex != 2) {
			activity.viewPager.setCurrentItem(1);
			BankTelephoneActivity.showAllBanksTab(activity);
		}
	}

}
