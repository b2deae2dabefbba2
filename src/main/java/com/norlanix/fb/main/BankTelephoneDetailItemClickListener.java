/*
 * Item click listener that takes the row at the clicked position from the list given at
 * construction and dials its phone number through ActivityUtil.dial, with the detail activity as
 * context.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.main.adapter.BankTelDetailAdapter;
import com.norlanix.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 子列表选择监听
 * @Description: 子列表选择监听
 * @File: BankTelephoneDetailItemClickListener.java 
 *
 */
final class BankTelephoneDetailItemClickListener implements AdapterView.OnItemClickListener {
	final BankTelephoneDetaileActivity activity;
	/**
	 * The same list object that was passed in; each element must be a HashMap, since onItemClick
	 * casts it.
	 */
	private final ArrayList items;
	
	BankTelephoneDetailItemClickListener(BankTelephoneDetaileActivity activity,ArrayList items) {
		this.activity = activity;
		this.items = items;
	}
	
	/**
	 * 当选择ListView中item子项时触发此方法
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the list given at construction, so it must hold the same rows in the
		// same order as the list shown.
		final HashMap item = (HashMap) items.get(position);
		
		// keys[2] is "phone_num"; a row without that key passes null to dial.
		String tel_no = (String) item.get(BankTelDetailAdapter.keys[2]);
		//拨打电话
		ActivityUtil.dial(activity, tel_no);
	}
}
