/*
 * Closes the dialog whose button was tapped. The parameter name hides the stored RecommendDialog
 * field.
 */
package com.norlanix.fb.main;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final RecommendDialog dialog;

	DismissDialogListener(RecommendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
