/*
 * Robolectric tests of NearBankActivity, the list of nearby branches. They cover the city search
 * after locating, narrowing by bank and by type through BaseSelectListActivity pickers, and paging
 * on scroll with retry footers. They also cover relocating, opening the map, and reloading the
 * bank picker on broadcasts. The helpers drive the UI as a user would and read back both the
 * rendered rows and the server replacement's request log; serverRows replays the last search, so
 * rows can be compared with what the server sends. The replacement is stopped after every test,
 * and tests that stop it part-way restart it before retrying.
 */
package com.norlanix.fb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.map.GetMapActivity;
import com.norlanix.fb.service.LocationServiceTest;
import com.norlanix.util.PrefsUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class NearBankActivityTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/**
	 * Prepares the app and a successful location before launching; tests that must store their own
	 * preferences first call launch directly.
	 */
	static NearBankActivity open() throws Exception {
		AppHost.prepare();
		LocationServiceTest.locate();
		return launch();
	}

	static NearBankActivity launch() throws Exception {
		NearBankActivity a = AppHost.launch(NearBankActivity.class, new Intent());
		// The list shows only once a first page is in, so callers can read rows at once; the
		// wait's result is ignored, and a list that never shows fails the later row assertions
		// instead.
		AppHost.waitFor(() -> a.listView.getVisibility() == View.VISIBLE);
		return a;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Each row as "N、|[bank]name|address|distance". */
	static List<String> rows(NearBankActivity a) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < a.bankAdapter.getCount(); i++) {
			// Passing a null convertView makes each row freshly built from the adapter's data
			// rather than a recycled view.
			View row = a.bankAdapter.getView(i, null, a.listView);
			rows.add(text(row, R.id.no_listitem_nearbank) + "|" + text(row, R.id.name_listitem_nearbank) + "|"
					+ text(row, R.id.address_listitem_nearbank) + "|" + text(row, R.id.distance_listitem_nearbank));
		}
		return rows;
	}

	static String lastSearch() {
		String last = null;
		for (String r : ServerReplacement.requests()) {
			// Keeps the last request that hit the search servlet, with its first four characters
			// dropped so the rest can be appended to the host in serverRows. It returns null when
			// no search was sent, which unknownCityShowsMessage relies on.
			last = r.contains("bankSearchServlet.php") ? r.substring(4) : last;
		}
		return last;
	}

	/** What the server replacement answers to the last search, in its order. */
	static JSONArray serverRows() throws Exception {
		// Replays the search, so this works only while the replacement runs and answers the same
		// query the same way.
		try (InputStream in = new URL("http://service.example:8080" + lastSearch()).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("result");
		}
	}

	static BaseSelectListActivity openPicker(NearBankActivity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// The click starts the picker, and launchNext returns that started activity, created for
		// the test.
		return (BaseSelectListActivity) AppHost.launchNext(a);
	}

	/** Ticks the row, confirms and hands the result back as the system would. */
	static void choose(NearBankActivity a, BaseSelectListActivity select, int row) throws Exception {
		((ListView) select.findViewById(R.id.listview_baseselect)).performItemClick(null, row, row);
		select.findViewById(R.id.btn_option_titlebar).performClick();
		// The request count is taken before the result is delivered. The wait below then ends only
		// after a new search was sent and its list shown, not on the list still visible from
		// before.
		int sent = ServerReplacement.requests().size();
		// Robolectric does not pass a result back by itself; receiveResult hands the picker's
		// result code and intent to the activity.
		shadowOf(a).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		AppHost.waitFor(() -> ServerReplacement.requests().size() > sent && a.listView.getVisibility() == View.VISIBLE);
	}

	static void scrollToEnd(ListView list) {
		// Selecting the last row and laying the list out at 480x800 puts the last position among
		// the visible ones when the listener hears that scrolling went idle.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// The listener is read from ListView's private field, and calling it with
		// SCROLL_STATE_IDLE mimics the end of a real scroll.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listsCityBranchesInServerOrder() throws Exception {
		NearBankActivity a = open();
		assertEquals("北京市东城区", text(a.getWindow().getDecorView(), R.id.address_nearbank));
		assertTrue(lastSearch().contains("cityId=1&lat=39.91"));
		JSONArray server = serverRows();
		List<String> rows = rows(a);
		// The first page holds ten rows, each matched to the server entry at the same index, so
		// the order must match. A distance of 0.1234 km gives a row ending in "123米".
		assertEquals(10, rows.size());
		for (int i = 0; i < rows.size(); i++) {
			JSONObject b = server.getJSONObject(i);
			String bank = BankDao.findByBankCode(b.getInt("bank_cd")).getName(), addr = b.getString("geo_address");
			assertEquals((i + 1) + "、|[" + bank + "]" + addr + "|" + addr + "|" + (int) (b.getDouble("distance") * 1000) + "米", rows.get(i));
		}
	}

	@Test
	public void bankPickerNarrowsListToChosenBank() throws Exception {
		PrefsUtil.putString(AppHost.prepare(), "pref.host_url_image_prefix", "http://api.example:8080/images/"); // as start-up stores it
		LocationServiceTest.locate();
		// Following banks 1 and 6 gives the picker three entries, 全部银行 at 0 and then the two
		// banks, so index 2 is bank 6, 招商银行.
		BankDao.setAttented(1, 1);
		BankDao.setAttented(6, 1);
		NearBankActivity a = launch();
		BaseSelectListActivity select = openPicker(a, R.id.search_bank_nearbank);
		assertEquals(3, select.adapter.getCount());
		// Waits until row 2 has its icon before choosing.
		assertTrue(AppHost.waitFor(() -> select.adapter.getView(2, null, null).findViewById(R.id.imageview_radiobuttonlistitem).getBackground() != null));
		choose(a, select, 2);
		assertEquals("招商银行", a.bankButton.getText().toString());
		assertTrue(lastSearch().contains("bankCd=6&typeId=0&page=1"));
		assertEquals(2, rows(a).size());
		for (String row : rows(a)) {
			assertTrue(row, row.contains("[招商银行]招商银行"));
		}
		// 全部银行 takes the list back to every bank
		choose(a, openPicker(a, R.id.search_bank_nearbank), 0);
		assertEquals("全部银行", a.bankButton.getText().toString());
		assertTrue(lastSearch().contains("bankCd=0&typeId=0&page=1"));
		assertEquals(10, rows(a).size());
	}

	@Test
	public void typePickerNarrowsListToChosenType() throws Exception {
		NearBankActivity a = open();
		choose(a, openPicker(a, R.id.search_type_nearbank), 2);
		assertEquals("ATM", a.typeButton.getText().toString());
		assertTrue(lastSearch().contains("bankCd=0&typeId=2&page=1"));
		// For the ATM type, the shown rows must number exactly what the server sent for that
		// query.
		assertEquals(3, serverRows().length());
		assertEquals(3, rows(a).size());
	}

	/** Scrolling to the end loads page 2; a short page ends the paging. */
	@Test
	public void scrollingLoadsNextPageUntilTheLast() throws Exception {
		NearBankActivity a = open();
		scrollToEnd(a.listView);
		// Page 1 brought 10 rows and page 2 brings 4, so there are 14 in all, with numbering going
		// on from 11 rather than restarting.
		AppHost.waitFor(() -> a.bankAdapter.getCount() > 10);
		assertTrue(lastSearch().endsWith("page=2"));
		assertEquals(14, rows(a).size());
		assertTrue(rows(a).get(10).startsWith("11、"));
		// A page shorter than ten ends the paging, so the footer is gone and a further scroll to
		// the end must add no request.
		assertEquals(0, a.listView.getFooterViewsCount());
		int requests = ServerReplacement.requests().size();
		scrollToEnd(a.listView);
		AppHost.waitFor(() -> true);
		assertEquals(requests, ServerReplacement.requests().size());
	}

	@Test
	public void failedPageShowsRetryFooterWhoseTapRetries() throws Exception {
		NearBankActivity a = open();
		ServerReplacement.stop();
		scrollToEnd(a.listView);
		// With the server stopped, loading page 2 fails and the footer text turns into the retry
		// prompt; tapping it after restart loads the same page again.
		TextView footer = (TextView) a.footerView.findViewById(R.id.text_loading_footer);
		assertTrue(AppHost.waitFor(() -> "请点击重新加载...".equals(footer.getText().toString())));
		ServerReplacement.start();
		footer.performClick();
		AppHost.waitFor(() -> a.bankAdapter.getCount() > 10);
		assertEquals(14, rows(a).size());
	}

	@Test
	public void failedFirstPageShowsRetryWhoseTapReloads() throws Exception {
		AppHost.prepare();
		LocationServiceTest.locate();
		ServerReplacement.stop();
		// Launched without waiting for the list, because it stays hidden when the first page
		// fails.
		NearBankActivity a = AppHost.launch(NearBankActivity.class, new Intent());
		TextView message = (TextView) a.findViewById(R.id.text_loading);
		assertTrue(AppHost.waitFor(() -> "加载失败, 请点击重试".equals(message.getText().toString())));
		ServerReplacement.start();
		message.performClick();
		AppHost.waitFor(() -> a.listView.getVisibility() == View.VISIBLE);
		assertEquals(10, rows(a).size());
	}

	@Test
	public void unknownCityShowsMessage() throws Exception {
		AppHost.prepare();
		// The location used here falls in no known city, so the activity shows its message and
		// sends no search, and lastSearch stays null.
		AppHost.setLocation(16.831, 112.338);
		LocationServiceTest.locate();
		NearBankActivity a = AppHost.launch(NearBankActivity.class, new Intent());
		TextView message = (TextView) a.findViewById(R.id.text_loading);
		assertTrue(AppHost.waitFor(() -> "暂无该城市信息! ".equals(message.getText().toString())));
		assertNull(lastSearch());
	}

	@Test
	public void relocateButtonLocatesAgainAndReloads() throws Exception {
		NearBankActivity a = open();
		AppHost.setLocation(31.2304, 121.4737);
		a.findViewById(R.id.btn_option_titlebar).performClick();
		// The click starts the location service, and running that intent by hand makes the
		// activity pick up the new location and search city 3 again.
		LocationServiceTest.run(shadowOf(a.getApplication()).getNextStartedService());
		assertTrue(AppHost.waitFor(() -> lastSearch().contains("cityId=3") && a.bankAdapter.getCount() == 4));
		assertEquals("上海市黄浦区", a.addressText.getText().toString());
		for (String row : rows(a)) {
			assertTrue(row, row.contains(" 上海市"));
		}
	}

	@Test
	public void backTitledButtonOpensSearch() throws Exception {
		NearBankActivity a = open();
		a.findViewById(R.id.btn_back_titlebar).performClick();
		assertEquals(SearchBankActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowAndMapButtonOpenMapForBranch() throws Exception {
		NearBankActivity a = open();
		JSONArray server = serverRows();
		a.listView.performItemClick(null, 0, 0);
		a.bankAdapter.getView(1, null, a.listView).findViewById(R.id.btn_viewmap_listitem_nearbank).performClick();
		// Started activities are popped newest first, so the map button of row 1 comes out before
		// the click on row 0.
		for (int i = 1; i >= 0; i--) { // latest first
			Intent map = shadowOf(a).getNextStartedActivity();
			JSONObject b = server.getJSONObject(i);
			assertEquals(GetMapActivity.class.getName(), map.getComponent().getClassName());
			// Coordinates travel as float extras, hence the 1e-4 tolerance against the doubles in
			// the JSON.
			assertEquals(b.getDouble("latitude"), map.getFloatExtra("target_latitude", 0), 1e-4);
			assertEquals(b.getDouble("longitude"), map.getFloatExtra("target_longitude", 0), 1e-4);
			assertEquals(b.getString("geo_address"), map.getStringExtra("targetAddress"));
			assertTrue(map.getStringExtra("titlebar_str").endsWith("]" + b.getString("geo_address")));
		}
	}

	static int pickerSize(NearBankActivity a) {
		a.bankButton.performClick();
		// getNextStartedActivity also removes the intent it returns, so each call counts only the
		// entries of its own click.
		return shadowOf(a).getNextStartedActivity().getParcelableArrayListExtra("data").size();
	}

	@Test
	public void bankBroadcastsReloadBankPicker() throws Exception {
		NearBankActivity a = open();
		// One entry before any bank is followed; each broadcast must make the activity reread the
		// followed banks, so the count grows by one with each setAttented.
		assertEquals(1, pickerSize(a));
		BankDao.setAttented(2, 1);
		a.sendBroadcast(new Intent("com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver"));
		AppHost.waitFor(() -> true);
		assertEquals(2, pickerSize(a));
		BankDao.setAttented(3, 1);
		a.sendBroadcast(new Intent("com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver"));
		AppHost.waitFor(() -> true);
		assertEquals(3, pickerSize(a));
	}
}
