// Stand-in for the Baidu map SDK's MapActivity: an Activity bound to a BMapManager.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	BMapManager mapManager;

	protected abstract boolean isRouteDisplayed();

	public boolean initMapActivity(BMapManager manager) {
		mapManager = manager;
		return true;
	}
}
