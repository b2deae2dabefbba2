/*
 * Rebuilds the bank telephone tabs whenever a bank's followed state changes, passing each received
 * broadcast to initTabs on the owning activity.
 */
package com.norlanix.fb.main;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver;

/**
 * 银行关注后的广播接收者.
 */
final class BankTelephoneAttentionChangeReceiver extends
		BankAttetionChangeReceiver {
	final BankTelephoneActivity activity;

	BankTelephoneAttentionChangeReceiver(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.initTabs();
	}

}
