// Stand-in for the Baidu map SDK's MapView: a plain view holding the controller state and overlays.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	boolean zoomControls, drawWhenZooming;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only records the flag, so no zoom buttons appear, unlike the SDK's MapView.
	 */
	public void setBuiltInZoomControls(boolean on) {
		zoomControls = on;
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		drawWhenZooming = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
