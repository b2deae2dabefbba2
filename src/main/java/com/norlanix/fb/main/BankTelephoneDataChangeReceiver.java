/*
 * Rebuilds the bank telephone tabs after bank data changes, passing every received broadcast
 * straight to initTabs on the owning activity.
 */
package com.norlanix.fb.main;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver;

/**
 * 银行数据更新后的广播接收者.
 */
final class BankTelephoneDataChangeReceiver extends BankDataChangeReceiver {
	final BankTelephoneActivity activity;

	BankTelephoneDataChangeReceiver(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.initTabs();
	}

}
