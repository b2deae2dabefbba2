package com.norlanix.fb.main;

import android.app.Activity;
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
		// Returns RESULT_OK with no data, whereas confirm returns 1 with the chosen item.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
