// Stand-in for the Baidu map SDK's RouteOverlay: holds the route shown on a MapView.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
	final MapView mapView;
	MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
