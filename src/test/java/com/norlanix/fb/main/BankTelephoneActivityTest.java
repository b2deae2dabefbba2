/*
 * Drives BankTelephoneActivity and its detail screen against the server replacement. open prepares
 * the host and stores the image and link prefixes and the recommend switch, as the start-up would.
 * It then marks the given bank ids as followed and launches the screen. The tests read the two
 * pager pages (followed banks, then all banks grouped by letter), the letter bar, the downloaded
 * logos, the recommended-app strip and the screen's reaction to broadcasts. Helpers build rows
 * through the adapters and replay touches, and each test stops the server afterwards.
 */
package com.norlanix.fb.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.po.BankPo;
import com.norlanix.util.PrefsUtil;
import com.norlanix.view.TitleListView;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class BankTelephoneActivityTest {
	static File image(String name) {
		// Downloaded images are expected in the app's images folder on external storage, saved
		// without an extension, while the request asks for a .png.
		return new File(Environment.getExternalStorageDirectory(), "com.norlanix.fb/images/" + name);
	}

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/** Stores what the start-up chain stores from const.php (stubs/data/config.json), follows banks as the confirm does. */
	static BankTelephoneActivity open(int recommend, int... followed) throws Exception {
		Application app = AppHost.prepare();
		PrefsUtil.putString(app, "pref.host_url_image_prefix", "http://api.example:8080/images/");
		PrefsUtil.putString(app, "pref.host_url_link_prefix", "http://apps.example:8080/images/");
		// recommend is 0 to keep the recommended-app strip hidden or 1 to show it, as the strip
		// tests below rely on.
		PrefsUtil.putInt(app, "pref.recommend_display", recommend);
		for (int id : followed) {
			BankDao.setAttented(id, 1);
		}
		return AppHost.launch(BankTelephoneActivity.class, new Intent());
	}

	static View page(BankTelephoneActivity a, int i) {
		// pageViews holds the pager's pages in tab order: index 0 is the followed banks, index 1
		// is all banks.
		return (View) a.pageViews.get(i);
	}

	static ListView list(BankTelephoneActivity a, int i) {
		return (ListView) page(a, i).findViewById(R.id.listview_viewpager_item);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int i, int id) {
		// Builds the row fresh through the adapter with no convert view, so the result does not
		// depend on what the list has laid out.
		return text(list.getAdapter().getView(i, null, list), id);
	}

	static void touch(View v, int action, long time, float x, float y) {
		// The down time equals the event time and the meta state is 0; every call obtains a new
		// event.
		v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/**
	 * Replays a horizontal swipe at y = 20, from x = from to x = to over 40 ms: a down, four
	 * evenly spaced moves and an up. For example, 300 to 20 moves through 230, 160, 90 and 20.
	 */
	static void fling(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, t, from, 20);
		for (int i = 1; i <= 4; i++) {
			touch(v, MotionEvent.ACTION_MOVE, t + i * 10, from + (to - from) * i / 4, 20);
		}
		touch(v, MotionEvent.ACTION_UP, t + 40, to, 20);
	}

	static void assertStarted(Activity a, String action, String uri) {
		// Takes the next started activity off the recorded list, so consecutive calls check
		// consecutive starts.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(action, i.getAction());
		assertEquals(uri, i.getDataString());
	}

	@Test
	public void tabsListFollowedAndAllBanksByLetter() throws Exception {
		// With banks 1 and 3 followed, the first page lists exactly those two rows.
		BankTelephoneActivity a = open(0, 1, 3);
		ListView mine = list(a, 0);
		assertEquals(2, mine.getCount());
		assertEquals("中国工商银行  95588", row(mine, 0, R.id.title_listitem_usefulbank_tel));
		assertEquals("中国农业银行  95599", row(mine, 1, R.id.title_listitem_usefulbank_tel));
		// The second tab's label carries the number of all banks, 8 in the server replacement's
		// data.
		assertEquals("全部银行(8家)", text(a.getWindow().getDecorView(), R.id.tab2));
		ListView all = list(a, 1);
		assertEquals(8, all.getCount());
		assertEquals("交通银行  95559", row(all, 0, R.id.text_item_titlelistview));
		// Rows 0 and 1 begin sections J and X, so each shows a header. Row 3 is not the first row
		// of its section, so its header block is GONE.
		assertEquals("J", row(all, 0, R.id.header_titlelistview));
		assertEquals("X", row(all, 1, R.id.header_titlelistview));
		assertEquals(View.GONE, all.getAdapter().getView(3, null, all).findViewById(R.id.header_item_titlelistview).getVisibility());
	}

	@Test
	public void tabButtonsAndSwipeSwitchPages() throws Exception {
		BankTelephoneActivity a = open(0, 1);
		View mine = a.findViewById(R.id.tab1), all = a.findViewById(R.id.tab2);
		// Clicking a tab moves the pager, and moving the pager by code selects the matching tab,
		// so the selection follows in both directions.
		all.performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
		assertTrue(all.isSelected() && !mine.isSelected());
		mine.performClick();
		assertEquals(0, a.viewPager.getCurrentItem());
		assertTrue(mine.isSelected() && !all.isSelected());
		a.viewPager.setCurrentItem(1);
		assertTrue(all.isSelected() && !mine.isSelected());
		a.viewPager.setCurrentItem(0);
		assertTrue(mine.isSelected() && !all.isSelected());
	}

	@Test
	public void letterBarJumpsToSectionAndPinsItsHeader() throws Exception {
		BankTelephoneActivity a = open(0, 1);
		a.findViewById(R.id.tab2).performClick();
		View bar = page(a, 1).findViewById(R.id.letterBar_viewpager_item);
		TitleListView all = (TitleListView) list(a, 1);
		// header has package access in another package, so the pinned view is read by reflection.
		java.lang.reflect.Field pinned = TitleListView.class.getDeclaredField("header");
		pinned.setAccessible(true);
		// The touch lands in the middle of row X at cell * 23.5, which the bar maps back to index
		// 23.
		float cell = bar.getHeight() / 26f;
		touch(bar, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 5, cell * ('X' - 'A' + 0.5f));
		AppHost.waitFor(() -> true);
		// The X section starts at row 1, so the list jumps there and the pinned header shows X.
		assertEquals(1, all.getFirstVisiblePosition());
		assertEquals("X", text((View) pinned.get(all), R.id.header_titlelistview));
		// a letter without banks leaves the list where it is
		touch(bar, MotionEvent.ACTION_MOVE, SystemClock.uptimeMillis(), 5, cell * ('B' - 'A' + 0.5f));
		AppHost.waitFor(() -> true);
		assertEquals(1, all.getFirstVisiblePosition());
	}

	@Test
	public void logosDownloadIntoImageDirAndShow() throws Exception {
		BankTelephoneActivity a = open(0, 1);
		File logo = image("logo_red");
		// The item's img_src becomes the local file path once the logo has been saved, which is
		// what the wait watches for.
		assertTrue(AppHost.waitFor(() -> logo.getPath().equals(((Map) a.bankAdapter.getItem(0)).get("img_src"))));
		assertTrue(logo.isFile());
		assertTrue(ServerReplacement.requests().contains("GET /images/logo_red.png"));
		ListView mine = list(a, 0);
		View image = mine.getAdapter().getView(0, null, mine).findViewById(R.id.imageview_listitem_usefulbank_tel);
		assertEquals(32, image.getLayoutParams().width);
	}

	@Test
	public void rowOpensDetailThatDialsFromRowAndButton() throws Exception {
		BankTelephoneActivity a = open(0, 1);
		// A first-page row starts the detail for a result with the bank id. Row 1 of the all-banks
		// list starts it for bank 8.
		list(a, 0).performItemClick(null, 0, 0);
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("id", 0));
		list(a, 1).performItemClick(null, 1, 1);
		assertEquals(8, shadowOf(a).peekNextStartedActivity().getIntExtra("id", 0));
		// launchNext launches the last start, the detail for bank 8, which lists three numbers.
		BankTelephoneDetaileActivity d = (BankTelephoneDetaileActivity) AppHost.launchNext(a);
		assertEquals("兴业银行", text(d.getWindow().getDecorView(), R.id.text_titlebar));
		ListView numbers = (ListView) d.findViewById(R.id.listview_banktelephone_detail);
		assertEquals(3, numbers.getCount());
		assertEquals("信用卡中心：400-800-95561", row(numbers, 1, R.id.title_listitem_banktel_detail));
		numbers.performItemClick(null, 1, 1);
		// Both a number row click and that row's dial button open the dialer with a tel: URI of
		// the row's number, without calling.
		assertStarted(d, Intent.ACTION_DIAL, "tel:400-800-95561");
		numbers.getAdapter().getView(2, null, numbers).findViewById(R.id.btn_tel_listitem_banktel_detail).performClick();
		assertStarted(d, Intent.ACTION_DIAL, "tel:955611");
	}

	@Test
	public void detailWithoutNumbersShowsEmptyAndBackReturnsOk() throws Exception {
		AppHost.prepare();
		// Bank 5 is stored again with an empty extra-numbers field, so its detail has nothing to
		// list.
		BankPo po = BankDao.findByBankCode(5);
		po.setExtraNumbers("");
		BankDao.insert(po);
		Intent intent = new Intent().putExtra("id", 5);
		BankTelephoneDetaileActivity d = AppHost.launch(BankTelephoneDetaileActivity.class, intent);
		// The list is hidden and the loading text shows the no-data message in its place.
		assertEquals(View.GONE, d.findViewById(R.id.listview_banktelephone_detail).getVisibility());
		assertEquals("暂无相关数据!", text(d.getWindow().getDecorView(), R.id.text_loading));
		d.findViewById(R.id.btn_back_titlebar).performClick();
		assertTrue(d.isFinishing());
		// Back finishes the detail with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
	}

	@Test
	public void recommendStripPagesFlingsAndOpensApp() throws Exception {
		// With the recommend switch on, the screen requests the app list shown in the strip.
		BankTelephoneActivity a = open(1, 1);
		ViewFlipper flipper = (ViewFlipper) page(a, 0).findViewById(R.id.viewpage_rapp);
		ViewGroup dots = (ViewGroup) page(a, 0).findViewById(R.id.viewflipper_icon_more);
		assertTrue(AppHost.waitFor(() -> flipper.getChildCount() == 2));
		assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.layout_rapp).getVisibility());
		assertTrue(ServerReplacement.requests().contains("GET /api/link.php?pro_id=5"));
		GridView first = (GridView) flipper.getChildAt(0), second = (GridView) flipper.getChildAt(1);
		// Six apps are paged four per GridView, so the pages hold 4 and 2, with one dot per page
		// and the first dot selected.
		assertEquals(4, first.getCount());
		assertEquals(2, second.getCount());
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		File icon = image("logo_blue");
		// App icons are saved to the same images folder, and the item's image value becomes the
		// file path.
		assertTrue(AppHost.waitFor(() -> icon.getPath().equals(((Map) second.getAdapter().getItem(1)).get("image"))));
		assertTrue(icon.isFile());
		// A right-to-left swipe shows the next page and moves the selection to the second dot.
		fling(first, 300, 20);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
		// Tapping an app first asks in a dialog, and the positive button opens the app's page with
		// a view intent.
		second.performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> !dialog.isShowing());
		assertStarted(a, Intent.ACTION_VIEW, "http://www.app.example/apps/6.html");
		// A left-to-right swipe goes back to page 0.
		fling(second, 20, 300);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void stripHiddenWhenOffOrWhenListFails() throws Exception {
		BankTelephoneActivity a = open(0, 1);
		// With the switch off the strip is GONE and no link list is requested.
		assertEquals(View.GONE, page(a, 0).findViewById(R.id.layout_rapp).getVisibility());
		assertFalse(ServerReplacement.requests().toString().contains("link.php"));
		PrefsUtil.putInt(a, "pref.recommend_display", 1);
		// With the switch on but the server stopped, the list request fails. The strip ends up
		// hidden once the failure arrives, which the wait allows for.
		ServerReplacement.stop();
		BankTelephoneActivity b = AppHost.launch(BankTelephoneActivity.class, new Intent());
		View strip = page(b, 0).findViewById(R.id.layout_rapp);
		assertTrue(AppHost.waitFor(() -> strip.getVisibility() == View.GONE));
	}

	@Test
	public void withoutFollowedBanksTabOneHintsAndTabTwoStillLists() throws Exception {
		BankTelephoneActivity a = open(0);
		// With no followed banks, the first list is hidden and a hint shows, while the second page
		// still lists all 8.
		assertEquals(View.GONE, list(a, 0).getVisibility());
		assertEquals(a.getString(R.string.text_nocontent_bank), text(page(a, 0), R.id.text_loading));
		a.findViewById(R.id.tab2).performClick();
		assertEquals(8, list(a, 1).getCount());
		assertEquals(View.VISIBLE, list(a, 1).getVisibility());
	}

	@Test
	public void titleButtonOpensSearch() throws Exception {
		BankTelephoneActivity a = open(0, 1);
		// On this screen the title bar's back button starts the search screen for a result.
		a.findViewById(R.id.btn_back_titlebar).performClick();
		assertEquals(SearchBankActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void broadcastsRebuildBothTabs() throws Exception {
		BankTelephoneActivity a = open(1, 1);
		// Waits for the strip's six apps, so that the later rebuild is seen against a filled
		// strip.
		assertTrue(AppHost.waitFor(() -> a.recommendCount == 6));
		a.findViewById(R.id.tab2).performClick();
		// Following bank 2 and sending the attention broadcast rebuilds both pages. The first list
		// grows to 2, the pager returns to page 0 with tab 1 selected and no slider animation, and
		// it still holds exactly its two pages.
		BankDao.setAttented(2, 1);
		a.sendBroadcast(new Intent("com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver"));
		AppHost.waitFor(() -> true);
		assertEquals(2, list(a, 0).getCount());
		assertEquals(8, list(a, 1).getCount());
		assertEquals(0, a.viewPager.getCurrentItem());
		assertTrue(a.findViewById(R.id.tab1).isSelected() && !a.findViewById(R.id.tab2).isSelected());
		assertNull(a.findViewById(R.id.tab_slider).getAnimation());
		assertSame(a.viewPager, page(a, 1).getParent());
		assertEquals(2, a.viewPager.getChildCount());
		a.findViewById(R.id.tab2).performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
		// Deleting bank 8 and sending the data broadcast rebuilds again. The label and the list
		// drop to 7 and the strip refills to two pages.
		BankDao.deleteBank(8);
		a.sendBroadcast(new Intent("com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver"));
		ViewFlipper flipper = (ViewFlipper) page(a, 0).findViewById(R.id.viewpage_rapp);
		assertTrue(AppHost.waitFor(() -> flipper.getChildCount() == 2));
		assertEquals("全部银行(7家)", text(a.getWindow().getDecorView(), R.id.tab2));
		assertEquals(7, list(a, 1).getCount());
		// Two right-to-left swipes over two pages wrap round to page 0.
		fling(flipper.getChildAt(0), 300, 20);
		fling(flipper.getChildAt(1), 300, 20);
		assertEquals(0, flipper.getDisplayedChild());
		// Tabs still switch the pager after both rebuilds.
		a.findViewById(R.id.tab2).performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
	}
}
