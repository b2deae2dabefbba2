package com.norlanix.fb.main;

import android.view.View;

/**
 * 取消监听
 * @Description: 取消监听
 * @File: BaseSelectListCancelListener.java 
 *
 */
final class BaseSelectListCancelListener implements View.OnClickListener {

	final BaseSelectListActivity activity;
	
	BaseSelectListCancelListener(BaseSelectListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Returns result -1 with no data, whereas confirm returns 1 with the chosen item.
		activity.setResult(-1);
		activity.finish();
	}

}
