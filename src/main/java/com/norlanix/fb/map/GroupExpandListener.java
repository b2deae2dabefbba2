/*
 * Lets the bus-route list show only one expanded plan at a time. Expanding a group collapses every
 * other group and records the state in each group map under GROUP_KEYS[1]: "1" for the opened
 * group and "0" for the rest.
 */
package com.norlanix.fb.map;

import android.widget.ExpandableListView;

import com.norlanix.fb.map.adapter.BusRouteAdapter;

import java.util.Map;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener{

	private final RouteResultActivity activity;
	
	GroupExpandListener(RouteResultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onGroupExpand(int groupPosition) {
		if (null != activity.busAdapter && activity.busAdapter.getGroupCount() > 0) {
			// Example: with three groups and group 1 opened, groups 0 and 2 are set to "0" and
			// collapsed, and group 1 is set to "1".
			for (int i=0;i<activity.busAdapter.getGroupCount();++i){
				if (groupPosition != i) {
					Map<String, Object> group = (Map<String, Object>) activity.busAdapter.getGroup(i);
					group.put(BusRouteAdapter.GROUP_KEYS[1], "0");
					activity.busListView.collapseGroup(i);
				} else {
					Map<String, Object> group = (Map<String, Object>) activity.busAdapter.getGroup(groupPosition);
					group.put(BusRouteAdapter.GROUP_KEYS[1], "1");
				}
			}
		}
	}

}
