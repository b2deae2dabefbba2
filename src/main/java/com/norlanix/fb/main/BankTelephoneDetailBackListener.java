package com.norlanix.fb.main;

import android.app.Activity;
import android.view.View;

import com.norlanix.fb.R;

/**
 * 返回监听
 * @Description: 返回监听
 * @File: BankTelephoneDetailBackListener.java 
 *
 */
final class BankTelephoneDetailBackListener implements View.OnClickListener {
	/**
	 * Closing the screen is all this listener does for the back button.
	 */
	final BankTelephoneDetaileActivity activity;
	
	BankTelephoneDetailBackListener(BankTelephoneDetaileActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Only the title-bar back button is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.btn_back_titlebar:
			// 返回银行电话按钮上一级
			activity.setResult(Activity.RESULT_OK);
			// The result is set before finish so the caller receives it.
			activity.finish();
			break;
		}
	}
	
	
}
