/*
 * Keeps the bus-route list's per-group expanded flag in step with the view. When a group
 * collapses, its map entry under GROUP_KEYS[1] is set to "0" and the adapter is told to redraw.
 */
package com.norlanix.fb.map;

import android.widget.ExpandableListView;

import com.norlanix.fb.map.adapter.BusRouteAdapter;

import java.util.Map;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{

	private final RouteResultActivity activity;
	
	GroupCollapseListener(RouteResultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onGroupCollapse(int groupPosition) {
		// Skips the update when a collapse arrives before the handler has built an adapter, or
		// when there are no groups.
		if (null != activity.busAdapter && activity.busAdapter.getGroupCount() > 0) {
			Map<String, Object> group = (Map<String, Object>) activity.busAdapter.getGroup(groupPosition);
			group.put(BusRouteAdapter.GROUP_KEYS[1], "0");
			activity.busAdapter.notifyDataSetChanged();
		}
	}

}
