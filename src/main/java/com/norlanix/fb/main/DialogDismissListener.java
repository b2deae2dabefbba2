/*
 * Closes the dialog whose button was pressed, for any button, and takes no other action.
 */
package com.norlanix.fb.main;

import android.content.DialogInterface;

/**
 * 关闭对话框
 * 
 * @ClassName DialogDismissListener.java
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	/** 控制器 */
	final MainActivity activity;

	DialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
