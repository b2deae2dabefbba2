// Stand-in for the Baidu map SDK's TransitOverlay: holds the transit plan shown on a MapView.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	final MapView mapView;
	MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}
}
