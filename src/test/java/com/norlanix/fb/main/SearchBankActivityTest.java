/*
 * Robolectric tests of SearchBankActivity's keyword search. They cover searching by button or
 * keyboard, paging with a retry footer, refusing bad keywords, and the no-result, unknown-city and
 * failure texts. They also cover the keyword history list and opening the map. Most tests first
 * store a located state in preferences, then launch and drive the fields the activity exposes,
 * reading results from the rendered rows and from the server replacement's request log. The last
 * test starts without a location and runs LocationService, so the search goes out only once the
 * city is known.
 */
package com.norlanix.fb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.dao.SearchHistoryDao;
import com.norlanix.fb.map.GetMapActivity;
import com.norlanix.fb.service.LocationService;
import com.norlanix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class SearchBankActivityTest {
	Application app;
	SearchBankActivity activity;

	@Before
	public void setUp() throws Exception {
		app = AppHost.prepare();
	}

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	// 与LocationService定位成功后存的一致(北京市 = 城市1)
	void located() {
		// The keys must match the app's own spelling exactly, or the activity would read no
		// location.
		PrefsUtil.putFloat(app, "pref.helplocation_latiude", (float) AppHost.LAT);
		PrefsUtil.putFloat(app, "pref.helplocation_longtitude", (float) AppHost.LNG);
		PrefsUtil.putString(app, "pref.helplocation_address", "北京市东城区");
		PrefsUtil.putString(app, "pref.last_city", "北京市");
		PrefsUtil.putInt(app, "pref.last_city_id", 1);
		PrefsUtil.putBoolean(app, "pref.helplocation_issuccess", true);
	}

	void launch() {
		activity = AppHost.launch(SearchBankActivity.class, new Intent());
	}

	/** Types the keyword, presses the search button and waits until loading ends. */
	void search(String keyword) throws Exception {
		activity.searchInput.setText(keyword);
		activity.searchButton.performClick();
		// Returns only after loading ends, so callers can read rows, texts or the request log at
		// once.
		waitLoaded();
	}

	void waitLoaded() throws Exception {
		// The loading image goes away at the end of every load, whether it gave rows, the empty
		// text or a failure.
		assertTrue(AppHost.waitFor(() -> activity.loadingImage.getVisibility() == View.GONE));
	}

	List<String> rows() {
		List<String> names = new ArrayList<>();
		// Gives an empty list while the result list is hidden, as after no result or a failure.
		if (activity.bankList.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < activity.bankAdapter.getCount(); i++) {
				View row = activity.bankAdapter.getView(i, null, activity.bankList);
				names.add(((TextView) row.findViewById(R.id.no_listitem_nearbank)).getText() + ""
						+ ((TextView) row.findViewById(R.id.name_listitem_nearbank)).getText());
			}
		}
		return names;
	}

	String lastSearch() {
		String last = null;
		for (String r : ServerReplacement.requests()) {
			if (r.contains("/bankSearchServlet.php")) {
				last = r;
			}
		}
		return last;
	}

	/** Scrolls the list to its footer and lets it come to rest, as a fling does. */
	void scrollToEnd() throws Exception {
		activity.bankList.setSelection(activity.bankList.getCount() - 1);
		// Waits for the list to lay out with its footer row visible, as the listener checks the
		// last visible position.
		assertTrue(AppHost.waitFor(() -> activity.bankList.getLastVisiblePosition() == activity.bankList.getCount() - 1));
		// Reports SCROLL_STATE_FLING (2) and then SCROLL_STATE_IDLE (0), the sequence a listener
		// sees when a fling comes to rest.
		shadowOf(activity.bankList).getOnScrollListener().onScrollStateChanged(activity.bankList, 2);
		shadowOf(activity.bankList).getOnScrollListener().onScrollStateChanged(activity.bankList, 0);
	}

	List<String> history() {
		List<String> words = new ArrayList<>();
		// History counts only while the flipper shows child 1 and the keyword list is visible;
		// otherwise the list is empty.
		if (activity.viewFlipper.getDisplayedChild() == 1 && activity.keywordList.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < activity.keywordList.getAdapter().getCount(); i++) {
				View row = activity.keywordList.getAdapter().getView(i, null, activity.keywordList);
				words.add(((TextView) row.findViewById(R.id.title_listitem_draft)).getText().toString());
			}
		}
		return words;
	}

	int searches() {
		int n = 0;
		for (String r : ServerReplacement.requests()) {
			n += r.contains("/bankSearchServlet.php") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void searchButtonSearchesCityAndSavesKeyword() throws Exception {
		located();
		launch();
		search("工商");
		// cityId=1 comes from pref.last_city_id stored by located.
		assertTrue(lastSearch(), lastSearch().contains("cityId=1&word=工商&"));
		assertEquals(List.of("1、[中国工商银行]中国工商银行王府井支行 北京市东城区王府井大街218号",
				"2、[中国工商银行]中国工商银行天安门支行 北京市东城区东长安街6号"), rows());
		// Emptying the input brings up the history, which must now hold the keyword just searched.
		activity.searchInput.setText("");
		assertEquals(List.of("工商"), history());
	}

	@Test
	public void keyboardSearchActionSearchesTypedKeyword() throws Exception {
		located();
		launch();
		activity.searchInput.setText("建设");
		activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitLoaded();
		assertTrue(lastSearch(), lastSearch().contains("word=建设&"));
		assertEquals(List.of("1、[中国建设银行]中国建设银行东单支行 北京市东城区东单北大街1号",
				"2、[中国建设银行]中国建设银行金融街支行 北京市西城区金融大街25号"), rows());
	}

	@Test
	public void resultsComeTenAPageWithMoreOnScroll() throws Exception {
		located();
		launch();
		search("北京");
		assertEquals(10, rows().size());
		// A full page of ten keeps the loading footer, which tells the scroll handler more may
		// follow.
		assertEquals(1, activity.bankList.getFooterViewsCount());
		scrollToEnd();
		assertTrue(AppHost.waitFor(() -> activity.bankMapList.size() == 14));
		assertTrue(lastSearch(), lastSearch().endsWith("&page=2"));
		List<String> rows = rows();
		// Fourteen distinct rows prove page 2 added new branches instead of repeating page 1.
		assertEquals(14, new HashSet<>(rows).size());
		assertTrue(rows.get(13), rows.get(13).startsWith("14、["));
		assertEquals(0, activity.bankList.getFooterViewsCount());
	}

	@Test
	public void nextPageFailureShowsReloadFooterWhoseTapRetries() throws Exception {
		located();
		launch();
		search("北京");
		ServerReplacement.stop();
		scrollToEnd();
		assertTrue(AppHost.waitFor(() -> "请点击重新加载...".equals(activity.footerText.getText().toString())));
		ServerReplacement.start();
		activity.footerText.performClick();
		assertTrue(AppHost.waitFor(() -> activity.bankMapList.size() == 14));
		assertTrue(lastSearch(), lastSearch().endsWith("&page=2"));
		assertEquals(0, activity.bankList.getFooterViewsCount());
	}

	@Test
	public void emptyOrInvalidKeywordIsRefused() throws Exception {
		located();
		launch();
		// Blank input gets one toast, and an apostrophe or "--" gets another; none of the three
		// attempts sends a request, as searches() shows.
		activity.searchInput.setText("  ");
		activity.searchButton.performClick();
		assertEquals("请输入关键字! ", ShadowToast.getTextOfLatestToast());
		activity.searchInput.setText("工商'--");
		activity.searchButton.performClick();
		assertEquals("请不要输入非法字符! ", ShadowToast.getTextOfLatestToast());
		// Clears the toasts, so the third assertion sees a new toast and not the one left from the
		// second attempt.
		ShadowToast.reset();
		activity.searchInput.setText("工商 银行"); // 空格不能放进请求地址
		activity.searchButton.performClick();
		assertEquals("请不要输入非法字符! ", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.loadingImage.getVisibility());
		assertEquals(0, searches());
	}

	@Test
	public void noResultOrUnknownCityShowsItsText() throws Exception {
		located();
		launch();
		search("火星");
		assertEquals(View.GONE, activity.bankList.getVisibility());
		assertEquals("抱歉,没有搜索到相关数据!", activity.loadingText.getText().toString());
		// City id 0 counts as unknown: the message shows without a request, so only the first
		// search is counted.
		PrefsUtil.putInt(app, "pref.last_city_id", 0);
		search("工商");
		assertEquals("暂无该城市信息! ", activity.loadingText.getText().toString());
		assertEquals(1, searches());
	}

	@Test
	public void failureShowsRetryWhoseTapRetries() throws Exception {
		located();
		launch();
		ServerReplacement.stop();
		search("工商");
		// The request made while the server was stopped is not in its log, so after the retry tap
		// only one search is counted.
		assertTrue(activity.loadingText.getText().toString().endsWith("请点击重试"));
		ServerReplacement.start();
		activity.loadingText.performClick();
		waitLoaded();
		assertEquals(2, rows().size());
		assertEquals(1, searches());
	}

	@Test
	public void historyShowsFilteredKeywordsTapSearchesClearEmpties() throws Exception {
		located();
		launch();
		search("工商");
		search("建设");
		activity.searchInput.setText("");
		// Losing and regaining focus with empty input brings the history back, newest keyword
		// first.
		activity.searchInput.clearFocus();
		activity.searchInput.requestFocus();
		assertEquals(List.of("建设", "工商"), history());
		activity.searchInput.setText("工");
		assertEquals(List.of("工商"), history());
		// Tapping a history entry searches it and moves it to the front, so the order afterwards
		// is 工商 then 建设.
		activity.keywordList.performItemClick(null, 0, 0);
		waitLoaded();
		assertTrue(lastSearch(), lastSearch().contains("word=工商&"));
		assertEquals(2, rows().size());
		activity.searchInput.setText("");
		assertEquals(List.of("工商", "建设"), history());
		activity.clearButton.performClick();
		// The clear button hides the list and deletes the stored keywords.
		assertEquals(View.GONE, activity.keywordList.getVisibility());
		assertEquals(0, SearchHistoryDao.findByKeyword("").size());
	}

	@Test
	public void resultRowAndMapButtonOpenMapForBranch() throws Exception {
		located();
		launch();
		search("工商");
		// Position 1 is the second result, 天安门支行, whose coordinates and title go into the map
		// intent.
		activity.bankList.performItemClick(null, 1, 1);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(GetMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(39.908f, map.getFloatExtra("target_latitude", 0), 0.0001f);
		assertEquals(116.403f, map.getFloatExtra("target_longitude", 0), 0.0001f);
		assertEquals("[中国工商银行]中国工商银行天安门支行 北京市东城区东长安街6号", map.getStringExtra("titlebar_str"));
		View row = activity.bankList.getAdapter().getView(0, null, activity.bankList);
		row.findViewById(R.id.btn_viewmap_listitem_nearbank).performClick();
		map = shadowOf(activity).getNextStartedActivity();
		assertEquals(GetMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("[中国工商银行]中国工商银行王府井支行 北京市东城区王府井大街218号", map.getStringExtra("titlebar_str"));
	}

	@Test
	public void withoutLocationWaitsForCityBroadcastThenSearches() throws Exception {
		launch();
		activity.searchInput.setText("工商");
		activity.searchButton.performClick();
		// Running the queued main-thread work shows the search waiting: no request is sent and
		// ProgressBarActivity is started instead.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, searches());
		assertEquals(ProgressBarActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, new Intent());
		// The service is started and the sticky connectivity broadcast sent; once located, the
		// activity sends the held search with city 1.
		service.create().startCommand(0, 1);
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitLoaded();
		assertTrue(lastSearch(), lastSearch().contains("cityId=1&word=工商&lat=39.91"));
		assertEquals(2, rows().size());
	}
}
