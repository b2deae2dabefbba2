/*
 * Binds grouped route steps to an expandable list. groups holds one map per group keyed by
 * GROUP_KEYS, and children holds, at the same index, a list of step maps keyed by CHILD_KEYS.
 * Every map value is a string, including flags compared with "1" and a drawable resource id stored
 * as decimal text. Views are inflated only when no recycled view is given. Every field is set on
 * each call, so a reused row keeps nothing from its last item.
 */
package com.norlanix.fb.map.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.R;

import java.util.List;
import java.util.Map;

/**
 * the bus route adapter
 *
 */
public final class BusRouteAdapter extends BaseExpandableListAdapter{
	List groups;
	List children;
	Activity activity;
	LayoutInflater inflater;
	public static final String[] GROUP_KEYS = new String[]{"id","isOpen","index","title","info"};
	public static final String[] CHILD_KEYS = new String[]{"id","isChecked","image","content","isNode"};
	
	public BusRouteAdapter(Activity context,List groups,List children){
		this.groups = groups;
		this.children = children;
		this.activity = context;
		this.inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// children must hold a List at each group index; a missing or non-List entry throws when
		// cast or indexed.
		return ((List)this.children.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are the child position only, so they repeat across groups, and hasStableIds reports
		// false.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		Map<String,String> item = (Map<String,String>)((List)this.children.get(groupPosition)).get(childPosition);
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.listitem_routeresult_bus_child, null);
		}
		ImageView imageView = (ImageView)convertView.findViewById(R.id.image_listitem_routeresult_bus_child);
		TextView textView = (TextView)convertView.findViewById(R.id.text_listitem_routeresult_bus_child);
		TextView indexText = (TextView)convertView.findViewById(R.id.view_listitem_routeresult_bus_child);
		// A node row ("1") is bold at size 16 with no indent. Any other value, including null,
		// gives a tab indent at size 14. Both branches reset the bold and size that a recycled
		// view may still carry.
		if("1".equals(item.get(CHILD_KEYS[4]))){
			indexText.setText("");
			textView.getPaint().setFakeBoldText(true);
			textView.setTextSize(16);
		}else{
			indexText.setText("\t");
			textView.getPaint().setFakeBoldText(false);
			textView.setTextSize(14);
		}
		// The image value must parse as an int resource id; otherwise parseInt throws
		// NumberFormatException.
		imageView.setBackgroundResource(Integer.parseInt(item.get(CHILD_KEYS[2])));
		// The content value is HTML markup, rendered through Html.fromHtml.
		textView.setText(Html.fromHtml(item.get(CHILD_KEYS[3])));
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// The number of children is the size of the list stored at the same index as the group.
		return ((List)this.children.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Map<String,String> item = (Map<String,String>)this.groups.get(groupPosition);
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.listitem_routeresult_bus_group, null);
		}
		
		TextView indexText = (TextView)convertView.findViewById(R.id.index_listitem_routeresult_bus_group);
		TextView titleText = (TextView)convertView.findViewById(R.id.title_listitem_routeresult_bus_group);
		TextView infoText = (TextView)convertView.findViewById(R.id.info_listitem_routeresult_bus_group);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.icon_listitem_routeresult_bus_group);
		
		// Index, title and info are shown as plain text, and a missing key shows an empty view.
		indexText.setText(item.get(GROUP_KEYS[2]));
		titleText.setText(item.get(GROUP_KEYS[3]));
		infoText.setText(item.get(GROUP_KEYS[4]));
		// An isOpen value of "1" shows icon_plus; anything else, null included, shows icon_add.
		if("1".equals(item.get(GROUP_KEYS[1]))){
			imageView.setBackgroundResource(R.drawable.icon_plus);
		}else{
			imageView.setBackgroundResource(R.drawable.icon_add);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
