/*
 * Receives map search callbacks for the route result screen and turns them into updates on its
 * activity. A reverse-geocoded address supplies the city, which is written into the activity
 * before a transit search starts. Each route result goes to the activity's handler as a message
 * whose what code names the mode: 1 for transit, 2 for driving and 3 for walking. Any route search
 * with an error, a null result or zero plans is reported as what 4.
 */
package com.norlanix.fb.map;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norlanix.util.MessageUtil;

final class RouteSearchListener implements MKSearchListener {
	final RouteResultActivity activity;
	RouteSearchListener(RouteResultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onGetAddrResult(MKAddrInfo info, int error) {
		// A failed geocode sends nothing, so no transit search follows.
		if(info != null && error == 0){
			this.activity.city = info.addressComponents.city;
			// Only a trailing 市 is removed, e.g. 上海市 becomes 上海; endsWith guarantees that
			// lastIndexOf finds that final character.
			if(this.activity.city.endsWith("市")){
				this.activity.city = this.activity.city.substring(0,this.activity.city.lastIndexOf("市"));
			}
			this.activity.busRouteButton.setSelected(true);
			this.activity.searchTransit();
		}
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
	}
	
	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result,int error) {
		// A result with zero plans is treated like an error.
		if(error == 0 && result != null && result.getNumPlan() != 0){
			MessageUtil.sendMessage(this.activity.handler,1,result);
		}else{
			this.activity.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		if(error == 0 && result != null && result.getNumPlan() != 0){
			MessageUtil.sendMessage(this.activity.handler,3,result);
			
		}else{
			this.activity.handler.sendEmptyMessage(4);
		}
		
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		if(error == 0 && result != null && result.getNumPlan() != 0){
			MessageUtil.sendMessage(this.activity.handler,2,result);
			
		}else{
			this.activity.handler.sendEmptyMessage(4);
		}
		
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {
		
	}
}
