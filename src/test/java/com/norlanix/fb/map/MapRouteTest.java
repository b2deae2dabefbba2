/*
 * Robolectric tests of GetMapActivity and RouteResultActivity for one branch. They check that the
 * map draws one route from the stored location, waits for locating when none is stored, and that
 * the route screen lists transit, car and foot steps. openBranch builds the row map the list
 * adapters use and passes it through SearchBankActivity.openMapFromItem, so the intent extras come
 * from app code. Distances in step texts are checked against Location.distanceBetween from
 * AppHost's location to the branch.
 */
package com.norlanix.fb.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.mapapi.RouteOverlay;
import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.main.ProgressBarActivity;
import com.norlanix.fb.main.SearchBankActivity;
import com.norlanix.fb.main.adapter.NearBankAdapter;
import com.norlanix.fb.map.adapter.BusRouteAdapter;
import com.norlanix.fb.service.LocationService;
import com.norlanix.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {
	static final String NAME = "中国农业银行西单支行", ADDRESS = "北京市西城区西单北大街120号";
	/**
	 * Branch coordinates used by most tests and always by assertKm, even when openBranch is given
	 * others.
	 */
	static final double LAT = 39.911, LNG = 116.374;
	Application app;

	@Before
	public void setUp() throws Exception {
		app = AppHost.prepare();
	}

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/** The location as LocationService stores it. */
	void located() {
		PrefsUtil.putFloat(app, "pref.helplocation_latiude", (float) AppHost.LAT);
		PrefsUtil.putFloat(app, "pref.helplocation_longtitude", (float) AppHost.LNG);
		PrefsUtil.putBoolean(app, "pref.helplocation_issuccess", true);
	}

	/** Opens the map from a branch row, as the nearby tab and the search do. */
	static GetMapActivity openBranch(String lat, String lng) throws Exception {
		HashMap<String, Object> row = new HashMap<String, Object>();
		row.put(NearBankAdapter.keys[2], NAME);
		row.put(NearBankAdapter.keys[3], ADDRESS);
		row.put(NearBankAdapter.keys[7], lat);
		row.put(NearBankAdapter.keys[8], lng);
		// A bare activity acts as the launching list, so launchNext can pick up the map it starts.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		SearchBankActivity.openMapFromItem(row, list);
		return (GetMapActivity) AppHost.launchNext(list);
	}

	static void assertKm(String text) {
		float[] metres = new float[1];
		// Parses the first number before 公里 and allows 0.1 km of difference: a measured 2950 m
		// passes for 3.0公里 but not for 3.1公里.
		Location.distanceBetween(AppHost.LAT, AppHost.LNG, LAT, LNG, metres);
		Matcher m = Pattern.compile("([\\d.]+)公里").matcher(text);
		assertTrue(text, m.find());
		assertEquals(text, metres[0] / 1000, Double.parseDouble(m.group(1)), 0.1);
	}

	/** Rows of the car/foot list: text of each, the icons resolved. */
	static String[] steps(RouteResultActivity route) {
		ListAdapter adapter = route.routeListView.getAdapter();
		String[] rows = new String[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			View row = adapter.getView(i, null, route.routeListView);
			rows[i] = ((TextView) row.findViewById(R.id.text_listitem_routeresult_carorwalk)).getText().toString();
			// Every step row must have its icon drawable set, not only its text.
			assertNotNull(row.findViewById(R.id.image_listitem_routeresult_carorwalk).getBackground());
		}
		return rows;
	}

	@Test
	public void branchMapWithLocationShowsOneRoute() throws Exception {
		located();
		GetMapActivity map = openBranch("" + LAT, "" + LNG);
		// A single RouteOverlay means the route was drawn from the stored location without asking
		// for a new one.
		assertTrue(AppHost.waitFor(() -> map.mapView.getOverlays().size() == 1));
		assertTrue(map.mapView.getOverlays().get(0) instanceof RouteOverlay);
		assertEquals("地图", map.titleView.getText().toString());
		assertEquals(NAME, map.bottomText.getText().toString());
		assertEquals(ADDRESS, map.infoText.getText().toString());
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void branchMapWithoutLocationWaitsForLocating() throws Exception {
		GetMapActivity map = openBranch("" + LAT, "" + LNG);
		// Without a stored location, the map starts ProgressBarActivity for a result; it is
		// launched here to read its tip.
		Intent progress = shadowOf(map).getNextStartedActivityForResult().intent;
		TextView tip = AppHost.launch(ProgressBarActivity.class, progress).findViewById(R.id.text_loading_progressbar);
		assertEquals("正在定位中，请稍等...", tip.getText().toString());
		// Running the queued work shows that no route is drawn before a location exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, map.mapView.getOverlays().size());
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Once the connectivity broadcast is sent and the service has run, the map draws its
		// route.
		Robolectric.buildService(LocationService.class, new Intent()).create().startCommand(0, 1);
		assertTrue(AppHost.waitFor(() -> map.mapView.getOverlays().size() == 1));
	}

	@Test
	public void routeScreenListsTransitCarAndFootThenClosesBoth() throws Exception {
		located();
		GetMapActivity map = openBranch("" + LAT, "" + LNG);
		AppHost.waitFor(() -> map.mapView.getOverlays().size() == 1);
		map.optionButton.performClick();
		RouteResultActivity route = (RouteResultActivity) AppHost.launchNext(map);
		assertTrue(AppHost.waitFor(() -> route.busListView.getVisibility() == View.VISIBLE));

		BusRouteAdapter bus = (BusRouteAdapter) route.busAdapter;
		// Exactly one transit plan; group key 3 holds the line name and key 4 the distance text.
		assertEquals(1, bus.getGroupCount());
		Map<String, String> plan = (Map<String, String>) bus.getGroup(0);
		String line = plan.get(BusRouteAdapter.GROUP_KEYS[3]);
		assertTrue(line, line.matches("\\d+路"));
		assertKm(plan.get(BusRouteAdapter.GROUP_KEYS[4]));
		// Child rows run from the start, a walk under 1000 m to station 甲, the ride over some
		// stops to 乙, and a walk to the branch, to the address itself.
		String[] expected = { "我当前的位置", "步行\\d{1,3}米, 到达甲站", "乘坐" + line + ", 经过\\d+站, 到达乙站",
				"步行\\d{1,3}米, 到达" + ADDRESS, ADDRESS };
		// Each child stores its icon as a resource id in decimal text, compared exactly and then
		// resolved to a drawable.
		String[] icons = { "2130837662", "2130837660", "2130837657", "2130837660", "2130837659" };
		assertEquals(expected.length, bus.getChildrenCount(0));
		for (int c = 0; c < expected.length; c++) {
			View row = bus.getChildView(0, c, false, null, route.busListView);
			String text = ((TextView) row.findViewById(R.id.text_listitem_routeresult_bus_child)).getText().toString();
			assertTrue(text, text.matches(expected[c]));
			String icon = ((Map<String, String>) bus.getChild(0, c)).get(BusRouteAdapter.CHILD_KEYS[2]);
			assertEquals(icons[c], icon);
			assertNotNull(route.getResources().getDrawable(Integer.parseInt(icon)));
		}

		route.carRouteButton.performClick();
		assertTrue(AppHost.waitFor(() -> route.routeListView.getVisibility() == View.VISIBLE));
		String[] car = steps(route);
		assertEquals(3, car.length);
		assertEquals("我当前的位置", car[0]);
		assertTrue(car[1], car[1].contains("行驶"));
		assertKm(car[1]);
		assertEquals(ADDRESS, car[2]);

		route.footRouteButton.performClick();
		// The foot list reuses the car list's view, so the wait ends when row 1 changes to a
		// walking step.
		assertTrue(AppHost.waitFor(() -> steps(route)[1].contains("步行")));
		assertKm(steps(route)[1]);

		route.optionButton.performClick();
		// The route screen's option button finishes both itself and the map behind it.
		assertTrue(AppHost.waitFor(map::isFinishing));
		assertTrue(route.isFinishing());
	}

	@Test
	public void noRouteToastAndNoTargetOnRouteScreen() throws Exception {
		located();
		// At coordinates 0,0 no route is found: a toast, no overlay, and on the route screen a
		// no-target toast with the car button left unselected.
		GetMapActivity map = openBranch("0", "0");
		assertTrue(AppHost.waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, map.mapView.getOverlays().size());
		map.optionButton.performClick();
		RouteResultActivity route = (RouteResultActivity) AppHost.launchNext(map);
		assertEquals("没有目标地址", ShadowToast.getTextOfLatestToast());
		route.carRouteButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(route.carRouteButton.isSelected());
		assertEquals(View.GONE, route.routeListView.getVisibility());
	}

	@Test
	public void noTransitPlanShowsMessage() throws Exception {
		located();
		// 不足1公里: 没有公交方案
		GetMapActivity map = openBranch("39.914", "116.411");
		map.optionButton.performClick();
		RouteResultActivity route = (RouteResultActivity) AppHost.launchNext(map);
		// With no transit plan, the route screen shows the text and hides both the list and the
		// loading image.
		assertTrue(AppHost.waitFor(() -> "抱歉，未找到结果".equals(route.loadingText.getText().toString())));
		assertEquals(View.GONE, route.busListView.getVisibility());
		assertEquals(View.GONE, route.loadingImage.getVisibility());
	}
}
