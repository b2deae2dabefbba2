/*
 * Keeps a map-based location session running while the service is started. Each start sets the
 * pref.isLocateGPS preference to true, starts the shared BMapManager from BaseApplication, creates
 * a search object wired to AddressSearchListener and a LocationChangeListener, and registers
 * NetworkChangeReceiver for connectivity changes. onDestroy resets the preference and, if a
 * session was set up, removes the location listener and stops the map manager; it then unregisters
 * the receiver.
 */
package com.norlanix.fb.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.norlanix.fb.BaseApplication;
import com.norlanix.fb.broadcastreceiver.NetWorkStateChangeReceiver;
import com.norlanix.util.PathConstants;
import com.norlanix.util.PrefsUtil;

/**
 * 定位服务
 */
public class LocationService extends Service implements PathConstants {
	BMapManager mapManager;
	MKSearch geoSearch = null;

	MKSearch poiSearch = null;

	MKLocationManager locationManager;

	LocationListener locationListener = null; // 定位监听

	boolean networkAvailable = false;
	String city = null;
	int cityId = 0;
	double latitude = 0;
	double longitude = 0;

	private NetWorkStateChangeReceiver netWorkReceiver;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("LocationService", "onCreate.......");
	}

	public void onDestroy() {
		Log.i("LocationService", "onDestroy.......");
		super.onDestroy();

		// The preference is reset first, so it is already false even if the cleanup below throws.
		PrefsUtil.putBoolean(this, "pref.isLocateGPS", false);

		// 释放BMapManager资源
		if (mapManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
			mapManager.stop();
		}

		if (netWorkReceiver != null) {
			unregisterReceiver(netWorkReceiver);
		}
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		PrefsUtil.putBoolean(this, "pref.isLocateGPS", true);
		Log.i("LocationService", "onStartCommand.......");

		mapManager = BaseApplication.getMapManager();
		locationManager = mapManager.getLocationManager();

		mapManager.start();

		poiSearch = new MKSearch();
		poiSearch.init(mapManager, new AddressSearchListener(this));
		locationListener = new LocationChangeListener(this);

		/**
		 * 注册网络连接状态变化监听
		 */
		Log.i("LocationService",
				"register receiver android.net.conn.CONNECTIVITY_CHANGE");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Priority matters only for ordered broadcasts; 1000 places this receiver near the top of
		// their delivery order.
		filter.setPriority(1000);
		netWorkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(netWorkReceiver, filter);

		Log.i("LocationService", "onStart.......");

		return super.onStartCommand(intent, flags, startId);
	}
}
