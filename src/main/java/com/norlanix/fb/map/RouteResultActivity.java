/*
 * Screen that plans a trip from a start point to a target point, both read from the launching
 * intent. Three buttons switch between bus, car and walking plans. Each button clears the other
 * selections, shows the loading view and starts a search on one shared MKSearch whose results go
 * to RouteSearchListener. RouteResultHandler fills busListView for transit results or
 * routeListView for car and walk results. loadData reads the coordinate fields, so initViews must
 * have set them before it runs.
 */
package com.norlanix.fb.map;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.BaseApplication;
import com.norlanix.fb.R;
import com.norlanix.util.ToastUtil;

import java.util.Map;

public class RouteResultActivity extends BaseActivity implements
		View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

	TextView titleText;
	ImageButton backButton;
	ImageButton optionButton;

	ImageButton busRouteButton;
	ImageButton carRouteButton;
	ImageButton footRouteButton;
	
	ListView routeListView;
	ImageView loadingImage;
	TextView loadingText;
	ExpandableListView busListView;
	
	
	/**
	 * Taken from BaseApplication in loadData. The null checks in onPause and onResume cover calls
	 * made before loadData has run.
	 */
	BMapManager mapManager;
	
	/**
	 * One MKSearch serves all three route kinds and the reverse geocode, so a policy set for one
	 * search stays set for later ones.
	 */
	MKSearch search = null;
	
	/**
	 * Coordinates from the intent extras. They stay 0 when an extra is missing and are cast to
	 * int, dropping any fraction, when GeoPoints are built.
	 */
	float initLatitude;
	float initLongitude;
	float targetLatitude;
	float targetLongitude;
	String targetAddress;
	String city;
	
	/**
	 * Null until a transit result has been shown; the group expand and collapse listeners check
	 * for this.
	 */
	BaseExpandableListAdapter busAdapter;
	Handler handler = new RouteResultHandler(this);
	
	@Override
	public void onPause() {
		// Stops the map manager before the superclass pause runs.
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_back_titlebar:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btn_option_titlebar:{
			Intent intent = new Intent();
			// Broadcasts an action named after ColseMapPageReceiver before finishing, so any
			// receivers registered for that action can close their screens too.
			intent.setAction("com.norlanix.fb.broadcastreceiver.ColseMapPageReceiver");
			sendBroadcast(intent);
			setResult(RESULT_OK);
			finish();
			break;
		}
		case R.id.btn_busroute:
			// Tapping the mode that is already selected does nothing, so a repeated tap does not
			// restart the same search.
			if (!busRouteButton.isSelected()) {
				clearSelection();
				busRouteButton.setSelected(true);
				searchTransit();
			}
			break;
		case R.id.btn_carroute:
			if (!carRouteButton.isSelected()) {
				clearSelection();
				carRouteButton.setSelected(true);
				showLoading();
				
				// The driving policy persists on the shared MKSearch.
				search.setDrivingPolicy(0);
				MKPlanNode start = new MKPlanNode();
				// The int cast truncates the float coordinates; for example, 39912345.7 becomes
				// 39912345.
				start.pt = new GeoPoint((int) initLatitude, (int) initLongitude);
				MKPlanNode end = new MKPlanNode();
				end.pt = new GeoPoint((int) targetLatitude, (int) targetLongitude);
				// 开始搜索
				search.drivingSearch(city, start, city, end);
				
			}
			break;
		case R.id.btn_footroute:
			if (!footRouteButton.isSelected()) {
				clearSelection();
				footRouteButton.setSelected(true);
				showLoading();
				
				MKPlanNode start = new MKPlanNode();
				start.pt = new GeoPoint((int) initLatitude, (int) initLongitude);
				MKPlanNode end = new MKPlanNode();
				end.pt = new GeoPoint((int) targetLatitude, (int) targetLongitude);
				// 开始搜索
				search.walkingSearch(city, start, city, end);
				
			}
			break;
		}

	}

	/**
	 * Leaves all three mode buttons unselected so the caller can then select exactly one.
	 */
	private void clearSelection() {
		busRouteButton.setSelected(false);
		carRouteButton.setSelected(false);
		footRouteButton.setSelected(false);
	}

	@Override
	public final void initViews() {
		// getExtras() is used without a null check, so the screen must be started with extras.
		// Each value is read only when its key is present; absent values keep their default of 0
		// or null.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("initlatitude")) {
			this.initLatitude = bundle.getFloat("initlatitude", 0f);
		}
		if (bundle.containsKey("initlongitude")) {
			this.initLongitude = bundle.getFloat("initlongitude", 0f);
		}

		if (bundle.containsKey("targetlatitude")) {
			this.targetLatitude = bundle.getFloat("targetlatitude", 0f);
		}
		if (bundle.containsKey("targetlongitude")) {
			this.targetLongitude = bundle.getFloat("targetlongitude", 0f);
		}
		
		if (bundle.containsKey("targetAddress")) {
			this.targetAddress = bundle.getString("targetAddress");
		}
	}

	@Override
	public final void loadData() {
		setContentView(R.layout.activity_routeresult);

		titleText = (TextView) findViewById(R.id.text_titlebar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		optionButton = (ImageButton) findViewById(R.id.btn_option_titlebar);
		busRouteButton = (ImageButton) findViewById(R.id.btn_busroute);
		carRouteButton = (ImageButton) findViewById(R.id.btn_carroute);
		footRouteButton = (ImageButton) findViewById(R.id.btn_footroute);
		routeListView = (ListView) findViewById(R.id.listview_line_routeresult);
		
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		loadingText = (TextView) findViewById(R.id.text_loading);
		
		busListView = (ExpandableListView) findViewById(R.id.listview_bus_routeresult);

		
		com.umeng.analytics.MobclickAgent.onEvent(this, "ROUTE");
		
		titleText.setText("获取线路");
		// Registers the pre-draw hook that starts the loading animation.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		
		backButton.setOnClickListener(this);
		optionButton.setBackgroundResource(R.drawable.btn_gomain);
		optionButton.setVisibility(View.VISIBLE);
		optionButton.setOnClickListener(this);
		// When both target coordinates are 0, whether missing or passed as 0, the mode buttons get
		// no click listener, so no route search can be started. A message is shown instead of
		// results.
		if (0f == targetLatitude && 0f == targetLongitude) {
			ToastUtil.showLong(this, "没有目标地址");
			showMessage("没有目标地址");
		} else {
			busRouteButton.setOnClickListener(this);
			carRouteButton.setOnClickListener(this);
			footRouteButton.setOnClickListener(this);
		}
		
		// 初始化地图管理器
		mapManager = BaseApplication.getMapManager();
		mapManager.start();
		// 初始化 MKSearch
		search = new MKSearch();
		// RouteSearchListener receives every result from this search object, including the reverse
		// geocode started below.
		search.init(mapManager, new RouteSearchListener(this));
		
		// 反查起点地址
		search.reverseGeocode(new GeoPoint((int) initLatitude, (int) initLongitude));
	}

	/**
	 * Shows the loading view and starts a transit search from the start point to the target. The
	 * result arrives through the listener set in loadData.
	 */
	final void searchTransit() {
		showLoading();
		
		// Set on every call, on the MKSearch that the driving search shares.
		search.setTransitPolicy(3);
		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint((int) initLatitude, (int) initLongitude);
		MKPlanNode end = new MKPlanNode();
		end.pt = new GeoPoint((int) targetLatitude, (int) targetLongitude);
		// 开始搜索
		search.transitSearch(city, start, end);
	}

	// 按换乘顺序拼接经过的线路名称
	static String describeRoute(GeoPoint start, GeoPoint end,
			Map routeMap, Map lineMap) {
		// Follows the legs like a linked list. A bus line is keyed by its boarding point and jumps
		// to its alighting stop; a walk is keyed by its start and jumps to its end. Only bus lines
		// add text. Example: walk A→B, line "K1(North-South)" B→C, walk C→end gives "K1"; a second
		// line "15" from D gives "K1 → 15". If start equals end, the result is "".
		StringBuffer buffer = new StringBuffer();
		GeoPoint point = start;
		while (point.getLatitudeE6() != end.getLatitudeE6()
				|| point.getLongitudeE6() != end.getLongitudeE6()) {
			// Bus lines are checked before walks, so when both start at the same point, the line
			// is taken.
			if (lineMap.containsKey(point)) {
				MKLine line = (MKLine) lineMap.get(point);
				// The name is the title up to the first "(", or the whole title without one.
				String lineName = line.getTitle().split("\\(", 2)[0];
				if (buffer.length() == 0) {
					buffer.append(lineName);
				} else {
					buffer.append(" → ").append(lineName);
				}
				point = line.getGetOffStop().pt;
			} else if (routeMap.containsKey(point)) {
				MKRoute route = (MKRoute) routeMap.get(point);
				point = route.getEnd();
			} else {
				// No leg starts here: the legs do not chain on to the end.
				break;
			}
		}
		
		return buffer.toString();
	}
	
	/**
	 * Hides both result lists while a search runs; the handler hides the loading views again when
	 * results arrive.
	 */
	private void showLoading() {
		loadingImage.setVisibility(View.VISIBLE);
		loadingText.setText(getText(R.string.text_loading));
		loadingText.setVisibility(View.VISIBLE);
		
		busListView.setVisibility(View.GONE);
		routeListView.setVisibility(View.GONE);
	}
	
	/**
	 * Replaces every result view and the loading image with a text message. A null or empty
	 * message falls back to the no-content string.
	 */
	void showMessage(String message) {
		
		busListView.setVisibility(View.GONE);
		routeListView.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		if (null == message || message.length() <= 0) {
			loadingText.setText(getString(R.string.text_nocontent));
		} else {
			loadingText.setText(message);
		}
		loadingText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onRelease() {
	}

	@Override
	public final void onBackKey() {
		// Behaves like the title-bar back button: finishes with RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Starts the loading frame animation. The image's background must be an AnimationDrawable or
	 * the cast throws. Returning true lets each draw go ahead.
	 */
	@Override
	public boolean onPreDraw() {
		((AnimationDrawable) loadingImage.getBackground()).start();
		return true;
	}

}
