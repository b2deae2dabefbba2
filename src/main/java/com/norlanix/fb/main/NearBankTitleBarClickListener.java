/*
 * The option button relocates and reloads the first page when the network allows. The back button
 * opens SearchBankActivity with request code 1.
 */
package com.norlanix.fb.main;

import android.view.View;

import com.norlanix.fb.R;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.ToastUtil;

final class NearBankTitleBarClickListener implements View.OnClickListener {

	final NearBankActivity activity;

	NearBankTitleBarClickListener(final NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_option_titlebar) {
			// While locating is true, option taps are ignored.
			if (!activity.locating) {
				activity.locating = true;

				if (activity.networkAvailable) {
					activity.reloadSearch();

					activity.loadFirstPage();
				} else {
					ToastUtil.showToast(activity, "没有网络无法进行重新定位! ");
				}
			}
		} else if (v.getId() == R.id.btn_back_titlebar) {
			ActivityUtil.startActivityForResult(activity, SearchBankActivity.class, 1);
		}
	}

}
