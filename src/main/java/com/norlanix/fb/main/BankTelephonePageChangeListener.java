package com.norlanix.fb.main;

import android.support.v4.view.q;

final class BankTelephonePageChangeListener implements q {

	final BankTelephoneActivity activity;

	BankTelephonePageChangeListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		// From tabIndex 1 the remote tab is shown. From any other value the local tab is shown.
		if (1 != BankTelephoneActivity.tabIndex) {
			activity.showLocalTab();
		} else if (2 != BankTelephoneActivity.tabIndex) {
			activity.showRemoteTab();
		}

	}
}
