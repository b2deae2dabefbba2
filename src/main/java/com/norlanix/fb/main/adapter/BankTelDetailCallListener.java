/*
 * On tap, reads the "phone_num" value from the row map captured at bind time and hands it to
 * ActivityUtil.dial with the adapter's activity.
 */
package com.norlanix.fb.main.adapter;

import android.view.View;

import com.norlanix.util.ActivityUtil;

import java.util.HashMap;

final class BankTelDetailCallListener implements View.OnClickListener {
	final BankTelDetailAdapter adapter;
	private final HashMap item;
	
	BankTelDetailCallListener(BankTelDetailAdapter adapter, HashMap map) {
		this.adapter = adapter;
		this.item = map;
	}
	
	@Override
	public final void onClick(View v) {
		String tel_no = (String) item.get(BankTelDetailAdapter.keys[2]);
		//拨打电话
		ActivityUtil.dial(adapter.activity, tel_no);
	}

}
