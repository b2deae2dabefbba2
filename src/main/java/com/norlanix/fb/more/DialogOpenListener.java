/*
 * Confirm-button handler for the recommend-app dialog: it dismisses the dialog, then opens the
 * chosen recommendation's URL, using the dialog's owning activity as the context.
 */
package com.norlanix.fb.more;

import android.content.DialogInterface;

import com.norlanix.fb.po.RecommendPo;
import com.norlanix.util.ActivityUtil;

final class DialogOpenListener
	implements DialogInterface.OnClickListener
{
	final RecommendAppDialog dialog;
	private final RecommendPo recommendPo;
	
	DialogOpenListener(RecommendAppDialog dialog, RecommendPo recommendPo)
	{
		this.dialog = dialog;
		this.recommendPo = recommendPo;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		ActivityUtil.openUrl(recommendPo.getUrl(), this.dialog.activity);
	}
}
