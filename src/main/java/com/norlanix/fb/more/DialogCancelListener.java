/*
 * Dismisses the dialog passed to onClick when its cancel button is pressed; the stored
 * RecommendAppDialog field is not read here.
 */
package com.norlanix.fb.more;

import android.content.DialogInterface;

final class DialogCancelListener
	implements DialogInterface.OnClickListener
{
	final RecommendAppDialog dialog;
	
	DialogCancelListener(RecommendAppDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
