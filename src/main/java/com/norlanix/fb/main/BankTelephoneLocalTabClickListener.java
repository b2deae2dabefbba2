/*
 * Moves to the first pager page and shows the my-banks tab unless tabIndex is already 1. tabIndex
 * is static and shared by every activity instance.
 */
package com.norlanix.fb.main;

import android.view.View;

final class BankTelephoneLocalTabClickListener implements View.OnClickListener {

	final BankTelephoneActivity activity;

	BankTelephoneLocalTabClickListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (BankTelephoneActivity.tabIndex != 1) {
			activity.viewPager.setCurrentItem(0);
			BankTelephoneActivity.showMyBanksTab(activity);
		}
	}

}
