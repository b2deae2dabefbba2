package com.norlanix.fb.main;

import android.content.DialogInterface;

import com.norlanix.fb.po.RecommendPo;
import com.norlanix.util.ActivityUtil;

final class RecommendDialogClickListener implements DialogInterface.OnClickListener {
	final RecommendDialog dialog;
	private final RecommendPo recommend;

	RecommendDialogClickListener(RecommendDialog dialog, RecommendPo recommend) {
		this.dialog = dialog;
		this.recommend = recommend;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The clicked dialog is dismissed before the URL opens. The stored dialog only supplies
		// the context.
		dialog.dismiss();
		ActivityUtil.openUrl(recommend.getUrl(), this.dialog.context);
	}
}
