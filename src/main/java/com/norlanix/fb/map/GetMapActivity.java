/*
 * Shows a map for a target passed in the starting intent and searches a driving route to it from
 * the stored help location. onCreate starts the shared map manager, sets up two route searches
 * with result listeners, reads the target coordinates, address and title from extras, and builds
 * the target point in microdegrees. If preferences already mark the help location as found, the
 * route search runs at once. Otherwise a progress page is opened and a location receiver is
 * registered; finishLocating later closes that page. Two more receivers handle close broadcasts,
 * and onDestroy unregisters those that were registered.
 */
package com.norlanix.fb.map;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.StringUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.PathConstants;
import com.norlanix.fb.BaseApplication;
import com.norlanix.fb.R;
import com.norlanix.fb.broadcastreceiver.CloseActivityReceiver;
import com.norlanix.fb.broadcastreceiver.ColseMapPageReceiver;
import com.norlanix.fb.broadcastreceiver.LocationReceiver;
import com.norlanix.fb.main.ProgressBarActivity;

/**
 * 提供导航服务活动
 */
public class GetMapActivity extends MapActivity implements PathConstants{

	/** 到达目的地的纬度，由起始页面传递过来 */
	float targetLatitude;

	/** 到达目的地的经度，由起始页面传递过来 */
	float targetLongitude;

	/** 到达目的地的地址 */
	String targetAddress;

	/** 起始页面传来的标题文本，显示在地图底部 */
	String titleBarText;

	/** 后退按钮 */
	ImageButton backButton;

	/** 标题栏 */
	TextView titleView;

	/** 地图最底部的文本 */
	TextView bottomText;
	
	/** 地图的下面部分具体信息 */
	TextView infoText;

	/** 地图视图 */
	MapView mapView = null;

	/** 路线搜索对象 */
	MKSearch routeSearch = null;

	/**
	 * Second route search, initialized in onCreate with its own listener instance.
	 */
	MKSearch secondSearch = null;

	/**
	 * 地图管理器
	 */
	BMapManager mapManager;

	/** 右上角的按钮 */
	ImageButton optionButton;

	/** 目标点 */
	GeoPoint targetPoint;

	/** 求助点 */
	GeoPoint helpPoint;

	/** 求助点的纬度 */
	double helpLatitude = 0;

	/** 求助点的经度 */
	double helpLongtitude = 0;

	/** 定位成功的广播接收者 */
	LocationReceiver locationReceiver;

	/** 关闭Activity的广播接收者 */
	CloseActivityReceiver closeActivityReceiver;

	/** 关闭地图页面的广播接收者 */
	ColseMapPageReceiver closeMapReceiver;

	/**
	 * 打开路线结果页面，传入起点、终点和目的地地址
	 */
	static void startRouteResult(GetMapActivity activity) {
		// Start and end go out in microdegrees as floats: the help point's E6 values as they are,
		// and the target degrees scaled by 1E6, so 39.9 becomes about 39900000. helpPoint is set
		// only by searchDrivingRoute, which must run first. Request code 1 tags the route result
		// page.
		Bundle bundle = new Bundle();
		bundle.putFloat("initlatitude", activity.helpPoint.getLatitudeE6());
		bundle.putFloat("initlongitude", activity.helpPoint.getLongitudeE6());
		bundle.putFloat("targetlatitude", (float) (activity.targetLatitude * 1E6));
		bundle.putFloat("targetlongitude", (float) (activity.targetLongitude * 1E6));
		bundle.putString("targetAddress", activity.targetAddress);
		ActivityUtil.startActivityForResult(activity, RouteResultActivity.class, 1, bundle);
	}

	/* (non-Javadoc)
	 * @see com.baidu.mapapi.MapActivity#isRouteDisplayed()
	 */
	@Override
	protected boolean isRouteDisplayed() {
		
		return false;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_getmap);
		// The application's manager is started here before initMapActivity and the MKSearch init
		// calls, which all take it.
		mapManager = BaseApplication.getMapManager();
		mapManager.start();
		super.initMapActivity(mapManager);

		// 获取路线图的查询对象,初始化查询结果回调接口
		routeSearch = new MKSearch();
		routeSearch.init(mapManager, new MapSearchListener(this));
		secondSearch = new MKSearch();
		secondSearch.init(mapManager, new MapSearchListener(this));
		// 解析从起始页面传过来的信息
		Bundle bundle = getIntent().getExtras();
		// Each extra is read only if present, so missing coordinates stay 0 and the target point
		// lands at 0,0. The target point scales degrees by 1e6 with a truncating cast; 31.23
		// becomes 31230000.
		if (bundle.containsKey("target_latitude")) {
			targetLatitude = bundle.getFloat("target_latitude", 0.00f);
		}
		if (bundle.containsKey("target_longitude")) {
			targetLongitude = bundle.getFloat("target_longitude",
					0.00f);
		}
		if (bundle.containsKey("targetAddress")) {
			targetAddress = bundle.getString("targetAddress");
		}
		if (bundle.containsKey("titlebar_str")) {
			titleBarText = bundle.getString("titlebar_str");
		}
		// 设置目标点
		targetPoint = new GeoPoint((int) (targetLatitude * 1e6),
				(int) (targetLongitude * 1e6));

		titleView = (TextView) findViewById(R.id.text_titlebar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		optionButton = (ImageButton) findViewById(R.id.btn_option_titlebar);
		bottomText = (TextView) findViewById(R.id.text_bottomebar);
		infoText = (TextView) findViewById(R.id.info_bottomebar);
		mapView = (MapView) findViewById(R.id.mapview_getmap);
		com.umeng.analytics.MobclickAgent.onEvent(this, "SEARCH_MAP");
		titleView.setText("地图");
		// Back and option buttons each get their own instance of the same listener class.
		backButton.setOnClickListener(new MapClickListener(this));
		optionButton.setBackgroundResource(R.drawable.btn_getroute);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setOnClickListener(new MapClickListener(this));
		if (!StringUtil.isEmpty(titleBarText)) {
			bottomText.setText(titleBarText);
		}
		if (!StringUtil.isEmpty(targetAddress)) {
			infoText.setText(targetAddress);
		}
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(14);
		
		// 判断是否已定位成功
		if (PrefsUtil.getBoolean(this, "pref.helplocation_issuccess")) {
			Log.i("map", "已经定位成功.....");
			// With a stored location the search starts at once, and no progress page or location
			// receiver is set up, so locationReceiver stays null.
			searchDrivingRoute();
			} else {
				// 显示进度对话框
				Intent intent = new Intent(this, ProgressBarActivity.class);
				String progressTip = "正在定位中，请稍等...";
				if (progressTip.length() > 0) {
					intent.putExtra("progressbar_tip", progressTip);
				}
				// The progress page is started for a result so that it can later be closed by its
				// request code.
				this.startActivityForResult(intent, 2);

					// 注册广播接收者
					IntentFilter locationFilter = new IntentFilter(
							"com.norlanix.fb.broadcastreceiver.LocationReceiver");
					// Registered only on this branch, which is why onDestroy checks it for null.
					locationReceiver = new MapLocationReceiver(this);
					this.registerReceiver(locationReceiver, locationFilter);
					Log.i("map", "注册广播接收者.....");
			}

		// 注册广播接收者
		IntentFilter intentFilterFinish = new IntentFilter("com.norlanix.fb.broadcastreceiver.CloseActivityReceiver");
		// Both close receivers are registered on every path, after the location branch.
		closeActivityReceiver = new GetMapFinishReceiver(this);
		this.registerReceiver(closeActivityReceiver, intentFilterFinish);
		IntentFilter intentFilter = new IntentFilter(
				"com.norlanix.fb.broadcastreceiver.ColseMapPageReceiver");
		closeMapReceiver = new MapPageCloseReceiver(this);
		this.registerReceiver(closeMapReceiver, intentFilter);
		
	}

	/**
	 * 搜索驾车路线
	 */
	final void searchDrivingRoute() {
		// The help location is read from preferences as floats and scaled to microdegrees with
		// truncation; 116.4 becomes 116400000.
		helpLatitude = PrefsUtil.getFloat(this, "pref.helplocation_latiude");
		helpLongtitude = PrefsUtil.getFloat(this,"pref.helplocation_longtitude");
		
		helpPoint = new GeoPoint((int) (helpLatitude * 1E6),
				(int) (helpLongtitude * 1E6));
		// Centers the map on the start point before the search is sent.
		mapView.getController().animateTo(helpPoint);
		// 设置起点
		GeoPoint startPoint = helpPoint;
		// 设置终点
		GeoPoint endPoint = targetPoint;
		// 设置起点的含义
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = startPoint;
		// 设置终点的含义
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = endPoint;

			//设置驾车路线搜索策略，时间优先、距离优先等 
		routeSearch.setDrivingPolicy(3);
		// Only the points are set on the nodes, and both city arguments are empty. Results come
		// back through the MapSearchListener given to routeSearch in onCreate.
		routeSearch.drivingSearch("", stNode, "", enNode);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was created; locationReceiver is null whenever
		// the location was already known at startup.
		if (locationReceiver != null) {
			// 页面销毁时注销广播
			unregisterReceiver(locationReceiver);
		}
		
		if(closeActivityReceiver != null){
			// 页面销毁时注销广播
			unregisterReceiver(closeActivityReceiver);
		}
		if (closeMapReceiver != null) {
			// 页面销毁时注销广播
			unregisterReceiver(closeMapReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按退出键
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				// Only a first back press, not a key repeat, returns RESULT_OK to the caller and
				// closes the page; other keys get the default handling.
				setResult(RESULT_OK);
				finish();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}

	/**
	 * 关闭ProgressBarActivity
	 */
	public final void finishLocating() {
		// Request code 2 matches the startActivityForResult call for the progress page in
		// onCreate.
		this.finishActivity(2);
	}
}
