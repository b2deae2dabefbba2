// Stand-in for the Baidu map SDK's MapController: keeps the zoom level and centre of its MapView.
package com.baidu.mapapi;

public class MapController {
	int zoom;
	GeoPoint center;

	public void setZoom(int level) {
		zoom = level;
	}

	/**
	 * Sets the centre at once, with no animation.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
	}
}
