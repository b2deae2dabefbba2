/*
 * Lists bank contact entries, one map per row, showing the "title" value and a call button that
 * dials that row's "phone_num".
 */
package com.norlanix.fb.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.fb.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 银行联系窗口
 * @Description: 银行联系窗口
 * @File: BankTelDetailAdapter.java 
 *
 */
public final class BankTelDetailAdapter extends BaseAdapter {

	ArrayList items;

	LayoutInflater inflater;
	Activity activity;
	// 存的key
	public static final String[] keys = { "id", "title", "phone_num" };
	
	public BankTelDetailAdapter(Activity activity, ArrayList items) {
		
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public final int getCount() {
		// A null list gives zero rows, so the list shows nothing instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are HashMaps keyed by the keys array; index 1 is the title and index 2 the number.
		final HashMap item = (HashMap) items.get(position);
		
		View result = convertView;
		if(result == null) {
			result = inflater.inflate(R.layout.listitem_bank_tel_detail, null);
		}
		
		//标题
		final TextView title = (TextView) result.findViewById(R.id.title_listitem_banktel_detail);
		//拨打电话按钮
		final ImageButton btnTel = (ImageButton) result.findViewById(R.id.btn_tel_listitem_banktel_detail);
		
		title.setText((CharSequence) item.get(keys[1]));
		
		//拨打电话点击事件
		btnTel.setOnClickListener(new BankTelDetailCallListener(this, item));
		
		return result;
	}

}
