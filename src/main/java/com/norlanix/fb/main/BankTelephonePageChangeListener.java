/*
 * Swaps tabs after a page is selected, choosing by the static tabIndex and not by position. Any
 * value other than 1 shows my banks, and 1 shows all banks. The scroll callbacks are empty.
 */
package com.norlanix.fb.main;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class BankTelephonePageChangeListener implements OnPageChangeListener {

	final BankTelephoneActivity activity;

	BankTelephonePageChangeListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		if (1 != BankTelephoneActivity.tabIndex) {
			BankTelephoneActivity.showMyBanksTab(activity);
		} else if (2 != BankTelephoneActivity.tabIndex) {
			BankTelephoneActivity.showAllBanksTab(activity);
		}

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
