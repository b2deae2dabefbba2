/*
 * When the dialog button is pressed, closes the dialog and then starts the bank data service from
 * the main activity.
 */
package com.norlanix.fb.main;

import android.content.DialogInterface;

import com.norlanix.activity.BaseActivity;

/**
 * 选择更新监听
 * 
 * @ClassName MainConfirmListener.java
 */
final class MainConfirmListener implements DialogInterface.OnClickListener {
	/** 控制器 */
	final MainActivity activity;

	MainConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BaseActivity.startBankDataService(this.activity);
	}
}
