/*
 * Turns route search results delivered as Messages into list data for RouteResultActivity and
 * shows them. what 1 carries an MKTransitRouteResult and builds one expandable group per plan,
 * with that plan's ordered steps as children. what 2 and 3 carry driving and walking results and
 * build a flat step list from the first route of the first plan. what 4 shows a not-found message;
 * other values are ignored. Each row is a String map keyed by the adapter key arrays, and each
 * result branch switches which list is visible and hides the loading views.
 */
package com.norlanix.fb.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPlan;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norlanix.fb.map.adapter.BusRouteAdapter;
import com.norlanix.fb.map.adapter.CarOrWalkAdapter;
import com.norlanix.util.DistanceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RouteResultHandler extends Handler {
	private final RouteResultActivity activity;

	/**
	 * super() binds the handler to the looper of the thread that constructs it, so that thread
	 * must have a looper.
	 */
	RouteResultHandler(RouteResultActivity activity) {
		super();
		this.activity = activity;
	}

	// 图标以 drawable 资源 id 的字符串形式存入列表数据
	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must hold the result type that matches msg.what, or the cast throws
		// ClassCastException.
		if (1 == msg.what) {
			MKTransitRouteResult routeResult = (MKTransitRouteResult) msg.obj;
			// 包含多种方案信息，每条方案包含其中某种方式的详细描述
			List<Map<String, String>> group = new ArrayList<Map<String, String>>();
			List<List<Map<String, String>>> child = new ArrayList<List<Map<String, String>>>();
			GeoPoint start = routeResult.getStart().pt;
			GeoPoint end = routeResult.getEnd().pt;
			String endName = routeResult.getEnd().name;
			// Falls back to the address passed to the activity when the search result has no end
			// name.
			if (endName == null || "".equals(endName)) {
				endName = activity.targetAddress;
			}
			int nPlan = routeResult.getNumPlan();
			for (int i = 0; i < nPlan; i++) {
				MKTransitRoutePlan plan = routeResult.getPlan(i);
				// Each plan's legs are indexed by where they begin: walks by start point and bus
				// lines by boarding stop. If two legs share a start, only the last one added is
				// kept.
				Map<GeoPoint, MKRoute> walkMap = new HashMap<GeoPoint, MKRoute>();
				Map<GeoPoint, MKLine> busMap = new HashMap<GeoPoint, MKLine>();

				int nRoute = plan.getNumRoute();
				if (nRoute > 0) {
					for (int r = 0; r < nRoute; r++) {
						MKRoute route = plan.getRoute(r);
						walkMap.put(route.getStart(), route);
					}
				}
				int nLine = plan.getNumLines();
				if (nLine > 0) {
					for (int r = 0; r < nLine; r++) {
						MKLine line = plan.getLine(r);
						busMap.put(line.getGetOnStop().pt, line);
					}
				}

				// Children always open with a current-location row and close with an end row; the
				// rows in between follow the chained legs. Only these two rows get "1" under
				// CHILD_KEYS[4].
				List<Map<String, String>> children = new ArrayList<Map<String, String>>();
				Map<String, String> currentLoc = new HashMap<String, String>();
				currentLoc.put(BusRouteAdapter.CHILD_KEYS[0], "");
				currentLoc.put(BusRouteAdapter.CHILD_KEYS[1], "");
				currentLoc.put(BusRouteAdapter.CHILD_KEYS[2], "2130837662");
				currentLoc.put(BusRouteAdapter.CHILD_KEYS[3], "我当前的位置");
				currentLoc.put(BusRouteAdapter.CHILD_KEYS[4], "1");
				children.add(currentLoc);
				GeoPoint point = start;
				// The loop stops when the E6 coordinates equal the end point's, or where no leg
				// starts.
				while (point.getLatitudeE6() != end.getLatitudeE6()
						|| point.getLongitudeE6() != end.getLongitudeE6()) {
					if (busMap.containsKey(point)) {
						MKLine line = busMap.get(point);
						Map<String, String> busRoute = new HashMap<String, String>();
						busRoute.put(BusRouteAdapter.CHILD_KEYS[0], "");
						busRoute.put(BusRouteAdapter.CHILD_KEYS[1], "");
						busRoute.put(BusRouteAdapter.CHILD_KEYS[2], "2130837657");
						String lineName = line.getTitle().split("\\(", 2)[0];
						// Example: a line titled "K1(North-South)" with 5 via stops gives "乘坐K1,
						// 经过5站, 到达" followed by the alighting stop name and "站".
						String text = "乘坐" + lineName + ", 经过"
								+ line.getNumViaStops() + "站, 到达"
								+ line.getGetOffStop().name + "站";
						busRoute.put(BusRouteAdapter.CHILD_KEYS[3], text);
						children.add(busRoute);
						// Jumps to the alighting stop so the next lookup finds the leg that starts
						// there.
						point = line.getGetOffStop().pt;
					} else if (walkMap.containsKey(point)) {
						MKRoute route = walkMap.get(point);
						Map<String, String> walkRoute = new HashMap<String, String>();
						walkRoute.put(BusRouteAdapter.CHILD_KEYS[0], "");
						walkRoute.put(BusRouteAdapter.CHILD_KEYS[1], "");
						walkRoute.put(BusRouteAdapter.CHILD_KEYS[2], "2130837660");
						String text = "步行"
								+ DistanceFormatter.formatDistance(route
										.getDistance()) + ", 到达";
						// A walk that ends at the trip's end names the destination. Otherwise it
						// names the boarding stop of the bus line starting where the walk ends; if
						// no line starts there, the text ends with no place name.
						if (end.equals(route.getEnd())) {
							text += endName;
						} else {
							if (busMap.size() > 0) {
								for (int k = 0; k < busMap.size(); k++) {
									if (busMap.containsKey(route.getEnd())) {
										MKLine line = busMap
												.get(route.getEnd());
										text += line.getGetOnStop().name + "站";
										break;
									}
								}
							}
						}
						walkRoute.put(BusRouteAdapter.CHILD_KEYS[3], text);
						children.add(walkRoute);
						point = route.getEnd();
					} else {
						// No leg starts here: the legs do not chain on to the end.
						break;
					}
				}

				Map<String, String> endLoc = new HashMap<String, String>();
				endLoc.put(BusRouteAdapter.CHILD_KEYS[0], "");
				endLoc.put(BusRouteAdapter.CHILD_KEYS[1], "");
				endLoc.put(BusRouteAdapter.CHILD_KEYS[2], "2130837659");
				endLoc.put(BusRouteAdapter.CHILD_KEYS[3], endName);
				endLoc.put(BusRouteAdapter.CHILD_KEYS[4], "1");
				children.add(endLoc);
				child.add(children);

				Map<String, String> busInfo = new HashMap<String, String>();
				busInfo.put(BusRouteAdapter.GROUP_KEYS[0], "");
				// Every group starts collapsed; the expand and collapse listeners update this flag
				// later.
				busInfo.put(BusRouteAdapter.GROUP_KEYS[1], "0");
				// Plans are numbered from 1 in order, so the first group gets "1、 " and the second
				// "2、 ".
				int id = group.size() + 1;
				busInfo.put(BusRouteAdapter.GROUP_KEYS[2], id + "、 ");
				// The summary is built from the same leg maps, so it lists the bus lines in the
				// same order as the children.
				busInfo.put(BusRouteAdapter.GROUP_KEYS[3],
						RouteResultActivity.describeRoute(start, end, walkMap, busMap));
				busInfo.put(BusRouteAdapter.GROUP_KEYS[4],
						DistanceFormatter.formatDistance(plan.getDistance()));
				group.add(busInfo);
			}
			// 创建一个adapter来显示返回的公交方案
			activity.busAdapter = new BusRouteAdapter(activity, group, child);
			// The adapter is stored on the activity first so the group listeners set below can
			// read and change its groups.
			activity.busListView.setAdapter(activity.busAdapter);
			activity.busListView.setVisibility(View.VISIBLE);
			activity.routeListView.setVisibility(View.GONE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			// These listeners replace any set by an earlier transit result.
			activity.busListView.setOnGroupCollapseListener(new GroupCollapseListener(
					activity));
			activity.busListView.setOnGroupExpandListener(new GroupExpandListener(
					activity));
			return;
		} else if (2 == msg.what) {
			MKDrivingRouteResult routeResult = (MKDrivingRouteResult) msg.obj;
			List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			Map<String, String> currentLoc = new HashMap<String, String>();
			currentLoc.put(CarOrWalkAdapter.KEYS[0], "");
			currentLoc.put(CarOrWalkAdapter.KEYS[1], "2130837662");
			currentLoc.put(CarOrWalkAdapter.KEYS[2], "我当前的位置");
			// Only the start row and the end row get "1" under KEYS[3].
			currentLoc.put(CarOrWalkAdapter.KEYS[3], "1");
			items.add(currentLoc);
			// Only the first route of the first plan is listed; other plans are dropped.
			MKPlan plan = routeResult.getPlan(0);
			MKRoute route = plan.getRoute(0);
			int nsteps = route.getNumSteps();
			// Steps are copied until the first one whose text starts with the end-point prefix.
			// That step is replaced by an end row showing the activity's target address, and any
			// later steps are skipped. If no step has the prefix, the list has no end row.
			for (int i = 0; i < nsteps; i++) {
				MKStep step = route.getStep(i);
				String text = step.getContent();
				if (!text.startsWith("到达终点")) {
					Map<String, String> loc = new HashMap<String, String>();
					loc.put(CarOrWalkAdapter.KEYS[0], "");
					loc.put(CarOrWalkAdapter.KEYS[1], "2130837661");
					loc.put(CarOrWalkAdapter.KEYS[2], text);
					items.add(loc);
				} else {
					Map<String, String> endLoc = new HashMap<String, String>();
					endLoc.put(CarOrWalkAdapter.KEYS[0], "");
					endLoc.put(CarOrWalkAdapter.KEYS[1], "2130837659");
					endLoc.put(CarOrWalkAdapter.KEYS[2], activity.targetAddress);
					endLoc.put(CarOrWalkAdapter.KEYS[3], "1");
					items.add(endLoc);
					break;
				}
			}
			BaseAdapter stepAdapter = new CarOrWalkAdapter(activity, items);
			activity.routeListView.setAdapter(stepAdapter);
			activity.busListView.setVisibility(View.GONE);
			activity.routeListView.setVisibility(View.VISIBLE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			return;
		} else if (3 == msg.what) {
			// Builds the same list as the driving branch, this time from a walking result.
			MKWalkingRouteResult routeResult = (MKWalkingRouteResult) msg.obj;
			List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			Map<String, String> currentLoc = new HashMap<String, String>();
			currentLoc.put(CarOrWalkAdapter.KEYS[0], "");
			currentLoc.put(CarOrWalkAdapter.KEYS[1], "2130837662");
			currentLoc.put(CarOrWalkAdapter.KEYS[2], "我当前的位置");
			currentLoc.put(CarOrWalkAdapter.KEYS[3], "1");
			items.add(currentLoc);
			MKPlan plan = routeResult.getPlan(0);
			MKRoute route = plan.getRoute(0);
			int nsteps = route.getNumSteps();
			for (int i = 0; i < nsteps; i++) {
				MKStep step = route.getStep(i);
				String text = step.getContent();
				if (!text.startsWith("到达终点")) {
					Map<String, String> loc = new HashMap<String, String>();
					loc.put(CarOrWalkAdapter.KEYS[0], "");
					loc.put(CarOrWalkAdapter.KEYS[1], "2130837661");
					loc.put(CarOrWalkAdapter.KEYS[2], text);
					items.add(loc);
				} else {
					Map<String, String> endLoc = new HashMap<String, String>();
					endLoc.put(CarOrWalkAdapter.KEYS[0], "");
					endLoc.put(CarOrWalkAdapter.KEYS[1], "2130837659");
					endLoc.put(CarOrWalkAdapter.KEYS[2], activity.targetAddress);
					endLoc.put(CarOrWalkAdapter.KEYS[3], "1");
					items.add(endLoc);
					break;
				}
			}
			BaseAdapter stepAdapter = new CarOrWalkAdapter(activity, items);
			activity.routeListView.setAdapter(stepAdapter);
			activity.busListView.setVisibility(View.GONE);
			activity.routeListView.setVisibility(View.VISIBLE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			return;
		} else if (4 == msg.what) {
			// Shows the not-found text in place of every result view, including the loading
			// animation.
			activity.showMessage("抱歉，未找到结果");
		}
	}
}
