/*
 * After a bank's followed state changes, reloads the bank options and gives the bank button a new
 * selection listener built from them.
 */
package com.norlanix.fb.main;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver;

final class NearBankAttentionChangeReceiver extends BankAttetionChangeReceiver {
	final NearBankActivity activity;

	NearBankAttentionChangeReceiver(NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.loadBankOptions();
		// loadBankOptions must run first, since the new listener keeps the list converted at this
		// moment.
		activity.bankButton
				.setOnClickListener(new BankSelectClickListener(
						activity,
						"选择银行",
						activity.convertBanksToSelectItems(activity.bankOptions),
						"1"));
	}

}
