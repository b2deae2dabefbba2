/*
 * Click listener that finishes the given activity, closing the current screen.
 */
package com.norlanix.fb.mimigo;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮: 关闭当前界面
 */
final class BackButtonClickListener implements View.OnClickListener {
	final Activity activity;

	BackButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
