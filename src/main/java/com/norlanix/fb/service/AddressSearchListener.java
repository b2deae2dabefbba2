/*
 * Handles reverse-geocoding results for LocationService. On a successful lookup it works out the
 * city name, saves the address, city and city id in preferences, broadcasts that the located city
 * is ready, and stops the service. It writes service.city and service.cityId directly, so the
 * service sees the new values as soon as this returns. Only onGetAddrResult does any work; the
 * other search callbacks are empty.
 */
package com.norlanix.fb.service;

import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ToastUtil;
import com.norlanix.fb.city.CityCodeUtil;
import com.norlanix.fb.city.CityDao;
import com.norlanix.fb.po.CityPo;

final class AddressSearchListener implements MKSearchListener {

	final LocationService service;

	AddressSearchListener(LocationService service) {
		this.service = service;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo addrInfo, int result) {
		// A result code of 0 counts as success. Any other code leaves all state untouched and
		// keeps the service running.
		if (result == 0) {
			String city = addrInfo.addressComponents.city;
			String districtString = addrInfo.addressComponents.district;
			String provinceString = addrInfo.addressComponents.province;
			String address = addrInfo.strAddr;
			// The province must have at least two characters because its first two characters are
			// the lookup prefix below. Without this check, substring(0, 2) would throw.
			if (city != null && provinceString != null && provinceString.trim().length() >= 2) {
				// 直辖县级行政单位时使用区县名
				if(city.endsWith("直辖县级行政单位"))
					city = districtString;
				// The address is saved and shown only until the success flag is set to true
				// further down, so in practice only on the first successful lookup.
				if(!(PrefsUtil.getBoolean(service, "pref.helplocation_issuccess"))){
					PrefsUtil.putString(service, "pref.helplocation_address", address);
					ToastUtil.showToast(service, "您当前的位置: " + address);
				}
				// City-dependent state is recomputed only when the city differs from the one the
				// service holds, so a repeated fix in the same city skips the database lookup.
				if (!city.equals(service.city)) {
					Log.i("LocationService", "城市有变化的时候.....");
					service.city = city;
					PrefsUtil.putString(service, "pref.last_city", service.city);

					CityCodeUtil cityCodeUtil = new CityCodeUtil();
					CityDao cityDao = new CityDao();
					String provincePrefix = provinceString.substring(0, 2);
					int provinceId = cityCodeUtil.getCityCode(provincePrefix);
					CityPo cityPo = cityDao.findCity(service.city, provinceId);
					// A city that is not found and a non-positive id both become 0, which the
					// branch below stores as the last city id.
					service.cityId = cityPo != null && cityPo.getId() > 0 ? cityPo.getId() : 0;
					Log.i("LocationService", "cityId: " + service.cityId);

					if (service.cityId > 0) {
						PrefsUtil.putInt(service, "pref.last_city_id", service.cityId);
					} else {
						PrefsUtil.putInt(service, "pref.last_city_id", 0);
					}
				}

				Log.i("LocationService", "帮助定位成功.....");
				PrefsUtil.putBoolean(service, "pref.helplocation_issuccess", true);
				Intent broadCast = new Intent();
				broadCast.setAction("com.norlanix.fb.broadcastreceiver.LocationCityReceiver");
				service.sendBroadcast(broadCast);
				// The service stops right after the broadcast, so the run ends once a city has
				// been resolved.
				service.stopSelf();

				Log.i("LocationService", "发送定位城市广播.....");
			}
		}
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int i, int j) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int i) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int i) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result, int i) {
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}
}
