/*
 * Receives location fixes for LocationService and stores the latitude and longitude on the service
 * and in preferences. It then broadcasts that a position is known and asks the service's search
 * object to reverse-geocode the point. Null fixes are ignored.
 */
package com.norlanix.fb.service;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norlanix.util.PrefsUtil;

final class LocationChangeListener implements LocationListener {

	final LocationService service;

	LocationChangeListener(LocationService service) {
		this.service = service;
	}

	@Override
	public final void onLocationChanged(Location location) {
		Log.i("LocationService", "注册定位事件.....");
		if (location != null) {
			service.latitude = location.getLatitude();
			service.longitude = location.getLongitude();
			PrefsUtil.putFloat(service, "pref.helplocation_latiude", (float) service.latitude);
			PrefsUtil.putFloat(service, "pref.helplocation_longtitude", (float) service.longitude);
			Log.i("LocationService", "current_latiude: .." + service.latitude + "  current_longtitude:.." + service.longitude);
			PrefsUtil.putBoolean(service, "pref.helplocation_getLocation", true);

			Intent broadCast = new Intent();
			broadCast.setAction("com.norlanix.fb.broadcastreceiver.LocationReceiver");
			service.sendBroadcast(broadCast);
			Log.i("LocationService", "发送定位位置广播.....");
			// The coordinates are scaled by 1,000,000 to integers, so 39.915 becomes 39915000, and
			// the cast truncates toward zero.
			GeoPoint locationMapGeoPoint = new GeoPoint((int) (service.latitude * 1000000), (int) (service.longitude * 1000000));
			service.poiSearch.reverseGeocode(locationMapGeoPoint);
		}
	}
}
