/*
 * Click listener for the shadow around the sort panel; any tap on it calls closeOrderDialog on the
 * activity.
 */
package com.norlanix.fb.mimigo;

import android.view.View;

/**
 * 点击排序框外的阴影: 关闭排序框
 */
final class ShadowClickListener implements View.OnClickListener {
	final MiMiGoProductListActivity activity;

	ShadowClickListener(MiMiGoProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.closeOrderDialog();
	}
}
