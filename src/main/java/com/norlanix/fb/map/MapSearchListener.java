/*
 * Draws Baidu route search results on the map screen's MapView. For driving, transit and walking
 * results with error code 0 and a non-null result, it builds an overlay from the first plan,
 * replaces all existing overlays with it, redraws, and pans to the start point. Any other outcome
 * shows a not-found toast. Address, bus-line and POI results are ignored.
 */
package com.norlanix.fb.map;

import android.util.Log;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.norlanix.util.ToastUtil;

final class MapSearchListener implements MKSearchListener {

	private final GetMapActivity activity;

	MapSearchListener(GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo info, int error) {

	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res,
			int error) {
		if (error == 0 && res != null) {
			RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
			// Only the first plan, and within it only the first route, is drawn; any other plans
			// are dropped.
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			// Clearing first keeps a single route on screen, so a new search replaces the earlier
			// overlay instead of stacking on top of it.
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(routeOverlay);
			activity.mapView.invalidate();
			activity.mapView.getController().animateTo(res.getStart().pt);
		} else {
			// Logs the error code and the result before the toast, so a failed driving search can
			// be told apart from an empty one.
			Log.i("map","error" + error +  "   result: " + res);
			ToastUtil
					.showToast(activity, "抱歉，未找到结果");
		}
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {

	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res,
			int error) {
		if (error == 0 && res != null) {
			TransitOverlay routeOverlay = new TransitOverlay(activity, activity.mapView);
			// The transit overlay takes the whole first plan rather than a single route taken from
			// it.
			routeOverlay.setData(res.getPlan(0));
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(routeOverlay);
			activity.mapView.invalidate();
			activity.mapView.getController().animateTo(res.getStart().pt);
		} else {
			ToastUtil
					.showToast(activity, "抱歉，未找到结果");
		}
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res,
			int error) {
		if (error == 0 && res != null) {
			RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(routeOverlay);
			activity.mapView.invalidate();
			activity.mapView.getController().animateTo(res.getStart().pt);
		} else {
			ToastUtil
					.showToast(activity, "抱歉，未找到结果");
		}
	}
}
