/*
 * Click listener that calls the static openProductTypes with its MiMiGoMainActivity; the clicked
 * view is ignored.
 */
package com.norlanix.fb.mimigo;

import android.view.View;

/**
 * 列表按钮: 打开分类选择
 */
final class ListButtonClickListener implements View.OnClickListener {
	final MiMiGoMainActivity activity;

	ListButtonClickListener(MiMiGoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MiMiGoMainActivity.openProductTypes(this.activity);
	}
}
