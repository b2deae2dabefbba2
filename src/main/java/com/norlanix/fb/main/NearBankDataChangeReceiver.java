/*
 * After bank data changes, reloads bank options and installs a fresh selection listener on the
 * bank button, since each listener keeps the list it was built with.
 */
package com.norlanix.fb.main;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver;

final class NearBankDataChangeReceiver extends BankDataChangeReceiver {
	final NearBankActivity activity;

	NearBankDataChangeReceiver(NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.loadBankOptions();
		activity.bankButton
				.setOnClickListener(new BankSelectClickListener(
						activity,
						"选择银行",
						activity.convertBanksToSelectItems(activity.bankOptions),
						"1"));
	}

}
