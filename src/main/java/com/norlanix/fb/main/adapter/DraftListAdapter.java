/*
 * Shows a list of drafts, one HashMap per row, displaying only the "title" value; views are reused
 * when the list passes one back.
 */
package com.norlanix.fb.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanix.fb.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 草稿列表适配器
 * @Description: 草稿列表适配器
 * @File: DraftListAdapter.java 
 *
 */
public final class DraftListAdapter extends BaseAdapter {

	ArrayList items;

	LayoutInflater inflater;
	Activity activity;

	/**
	 * Only index 1 is read by this adapter; the "id" entry is not used here.
	 */
	public static final String[] keys = { "id", "title" };
	
	public DraftListAdapter(Activity activity, ArrayList items) {
		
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
		// Ids follow list order, not the stored "id" value.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final HashMap item = (HashMap) items.get(position);
		
		View result = convertView;
		if(result == null) {
			result = inflater.inflate(R.layout.listitem_draft, null);
		}
		
		final TextView title = (TextView) result.findViewById(R.id.title_listitem_draft);
		
		// The title must be a CharSequence or null; another type throws ClassCastException.
		title.setText((CharSequence) item.get(keys[1]));
		
		return result;
	}

}
