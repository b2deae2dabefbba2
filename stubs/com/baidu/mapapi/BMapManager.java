// Stand-in for the Baidu map SDK's BMapManager: owns the location manager; start/stop switch its updates.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context.getApplicationContext());
	}

	public boolean start() {
		locationManager.setRunning(true);
		return true;
	}

	public boolean stop() {
		locationManager.setRunning(false);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
