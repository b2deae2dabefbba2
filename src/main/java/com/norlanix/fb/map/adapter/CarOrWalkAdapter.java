/*
 * Binds a flat list of route steps to a list view, one map of strings per item keyed by KEYS. It
 * handles node, image and HTML content the same way as the children of BusRouteAdapter, but with
 * larger text.
 */
package com.norlanix.fb.map.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.R;

import java.util.List;
import java.util.Map;

/**
 * the driving or walking route adapter
 *
 */
public final class CarOrWalkAdapter extends BaseAdapter{
	List items;
	Activity activity;
	LayoutInflater inflater;
	public static final String[] KEYS = new String[]{"id","image","content","isNode"};
	
	public CarOrWalkAdapter(Activity context,List items){
		this.items = items;
		this.activity = context;
		this.inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// Item ids are simply positions.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Map<String,String> item = (Map<String,String>)this.items.get(position);
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.listitem_routeresult_carorwalk, null);
		}
		ImageView imageView = (ImageView)convertView.findViewById(R.id.image_listitem_routeresult_carorwalk);
		TextView textView = (TextView)convertView.findViewById(R.id.text_listitem_routeresult_carorwalk);
		TextView indexText = (TextView)convertView.findViewById(R.id.view_listitem_routeresult_carorwalk);
		// Node rows ("1") are bold at size 18 with no indent; other rows get a tab at size 16.
		// Both paths reset bold and size left on a recycled view.
		if("1".equals(item.get(KEYS[3]))){
			indexText.setText("");
			textView.getPaint().setFakeBoldText(true);
			textView.setTextSize(18);
		}else{
			indexText.setText("\t");
			textView.getPaint().setFakeBoldText(false);
			textView.setTextSize(16);
		}
		// KEYS[1] holds a drawable resource id as decimal text; a non-numeric value makes parseInt
		// throw.
		imageView.setBackgroundResource(Integer.parseInt(item.get(KEYS[1])));
		// KEYS[2] is HTML markup rendered by Html.fromHtml.
		textView.setText(Html.fromHtml(item.get(KEYS[2])));
		return convertView;
	}
}
