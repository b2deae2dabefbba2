/*
 * Shows nearby banks, one HashMap per row, with number, name, address and distance. Each row also
 * has a map button that opens its location through NearBankActivity.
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
 * 附近银行窗口
 * @Description: 附近银行窗口
 * @File: NearBankAdapter.java 
 *
 */
public final class NearBankAdapter extends BaseAdapter {

	/**
	 * Public so the map button listener can read the row map by position at click time.
	 */
	public ArrayList items;
	
	LayoutInflater inflater;
	public Activity activity;
	// 存的键
	public final static String[] keys = { "id", "No", "name", "address", "distance", "isread", "phonenumber", "latitude", "longitude" };
	
	public NearBankAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public final int getCount() {
		// A null list gives zero rows.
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
		final HashMap item = (HashMap) items.get(position);
		
		View result = convertView;
		if(result == null) {
			result = inflater.inflate(R.layout.listitem_nearbank, null);
		}
		//序号
		final TextView no = (TextView) result.findViewById(R.id.no_listitem_nearbank);
		//名称
		final TextView name = (TextView) result.findViewById(R.id.name_listitem_nearbank);
		//地址
		final TextView address = (TextView) result.findViewById(R.id.address_listitem_nearbank);
		//距离
		final TextView distance = (TextView) result.findViewById(R.id.distance_listitem_nearbank);
		//查看地图
		final ImageButton btnMap = (ImageButton) result.findViewById(R.id.btn_viewmap_listitem_nearbank);
		
		// "No" must be a String; for "3" the label reads "3、".
		no.setText((String) item.get(keys[1]) + "、");
		name.setText((CharSequence) item.get(keys[2]));
		address.setText((CharSequence) item.get(keys[3]));
		// Distance is stored as text and shown in metres, so "120" becomes "120米".
		distance.setText((String) item.get(keys[4]) + "米");
		// The listener gets the position instead of the map, so it reads whatever map sits at that
		// index in items when tapped.
		btnMap.setOnClickListener(new NearBankMapClickListener(this, position));
		
		return result;
	}

}
