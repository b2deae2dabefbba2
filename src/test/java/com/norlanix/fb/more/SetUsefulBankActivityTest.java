/*
 * Robolectric tests of SetUsefulBankActivity, a two-page pager with the top banks on the first
 * page and all banks by initial letter on the second, each bank with a checkbox. setUp limits the
 * top page to three banks. The helpers build rows straight from each page's adapter and read or
 * click their checkboxes, while followed and titles read the saved follow state and the bank
 * telephone tab. The tests cover tick syncing between pages, confirm with none or some ticked,
 * from_activity choosing between going on to main and returning a result, and the tab buttons.
 */
package com.norlanix.fb.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.main.BankTelephoneActivity;
import com.norlanix.fb.main.MainActivity;
import com.norlanix.fb.main.ProgressBarActivity;
import com.norlanix.fb.po.BankPo;
import com.norlanix.util.PrefsUtil;
import com.norlanix.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class SetUsefulBankActivityTest {
	/**
	 * Action of the broadcast that is expected when the followed banks change.
	 */
	static final String ACTION = "com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver";
	/**
	 * CHECK and TEXT are indexed by page, 0 for the top banks and 1 for all banks, because the two
	 * pages' rows use different view ids.
	 */
	static final int[] CHECK = { R.id.checkbox_listitem_usefulbank_attented, R.id.checkbox_listitem_usefulbank_attented_attent };
	static final int[] TEXT = { R.id.title_listitem_usefulbank_attented, R.id.text_item_titlelistview_attent };
	Application app;
	SetUsefulBankActivity screen;

	@Before
	public void setUp() throws Exception {
		app = AppHost.prepare();
		// A limit of 3 makes the top page show exactly three banks.
		PrefsUtil.putInt(app, "pref.commonbank_limit", 3);
	}

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	SetUsefulBankActivity open(String from) {
		Intent intent = new Intent();
		if (from != null) intent.putExtra("from_activity", from);
		return screen = AppHost.launch(SetUsefulBankActivity.class, intent);
	}

	View row(int page, int i) {
		ListView list = (ListView) ((View) screen.pageViews.get(page)).findViewById(R.id.listview_viewpager_item);
		// A fresh row is built from the adapter with no recycled view, so it reflects the
		// adapter's data rather than what is on screen. tick therefore relies on the checkbox
		// listener updating the shared data so that other rows see the change.
		return list.getAdapter().getView(i, null, list);
	}

	String text(int page, int i) {
		return ((TextView) row(page, i).findViewById(TEXT[page])).getText().toString();
	}

	boolean ticked(int page, int i) {
		return ((CheckBox) row(page, i).findViewById(CHECK[page])).isChecked();
	}

	void tick(int page, int i) {
		row(page, i).findViewById(CHECK[page]).performClick();
	}

	/** Row of the bank on the all-banks page. */
	int all(String name) {
		for (int i = 0; i < screen.allBankAdapter.getCount(); i++) {
			// Matches the item's "title" exactly, and gives -1 when no bank has that name.
			if (name.equals(((HashMap) screen.allBankAdapter.getItem(i)).get("title"))) return i;
		}
		return -1;
	}

	static List<Integer> followed() {
		List<Integer> ids = new ArrayList<Integer>();
		// Reads the followed banks from BankDao, in the order it returns them.
		for (Object po : BankDao.findAttendedBanks()) ids.add(((BankPo) po).getId());
		return ids;
	}

	/** The followed banks the bank telephone tab lists (its first page). */
	static List<Object> titles(BankTelephoneActivity bankTab) {
		// Idling first lets any pending refresh of the tab run before its list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = myList(bankTab.getWindow().getDecorView());
		List<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((HashMap) list.getAdapter().getItem(i)).get("title"));
		return titles;
	}

	static MyListView myList(View view) {
		if (view instanceof MyListView) return (MyListView) view;
		// Depth-first search that returns the first MyListView found, or null when there is none
		// under view.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MyListView list = myList(((ViewGroup) view).getChildAt(i));
			if (list != null) return list;
		}
		return null;
	}

	@Test
	public void pagesShowTopBanksAndAllBanksByLetter() {
		open("LoadingActivity");
		assertEquals(3, screen.commonBankAdapter.getCount());
		// Rows show the name and the number separated by two spaces, and the all tab's label
		// counts eight banks.
		assertEquals("中国工商银行  95588", text(0, 0));
		assertEquals("中国农业银行  95599", text(0, 2));
		assertEquals("全部银行(8家)", screen.allTabButton.getText().toString());
		assertEquals(8, screen.allBankAdapter.getCount());
		assertEquals("交通银行  95559", text(1, 0));
		// The all page shows a letter header on the first bank of each letter and hides it on the
		// banks that follow, as on row 3.
		assertEquals("J", ((TextView) row(1, 0).findViewById(R.id.header_titlelistview)).getText().toString());
		assertEquals("兴业银行  95561", text(1, 1));
		assertEquals("Z", ((TextView) row(1, 2).findViewById(R.id.header_titlelistview)).getText().toString());
		assertEquals(View.GONE, row(1, 3).findViewById(R.id.header_item_titlelistview).getVisibility());
		screen.allTabButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = (View) screen.pageViews.get(1), bar = page.findViewById(R.id.letterBar_viewpager_item);
		// The touch lands at 23.5/26 of the bar's height, the middle of its 24th of 26 bands, and
		// must select position 1 of the list.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 26, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ListView) page.findViewById(R.id.listview_viewpager_item)).getSelectedItemPosition());
	}

	@Test
	public void tickOnOnePageTicksTheOther() {
		open("LoadingActivity");
		// Ticking on one page ticks the same bank on the other, and unticking on either page
		// clears both.
		tick(0, 1);
		assertTrue(ticked(1, all("中国建设银行")));
		tick(1, all("中国工商银行"));
		assertTrue(ticked(0, 0));
		tick(1, all("中国建设银行"));
		assertFalse(ticked(0, 1));
	}

	@Test
	public void confirmWithNoneTickedAsksForOne() throws Exception {
		open("LoadingActivity");
		screen.optionButton.performClick();
		AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast text is trimmed before comparing; no screen starts and the pref stays false.
		assertEquals("请选择关注的银行!", ShadowToast.getTextOfLatestToast().trim());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(PrefsUtil.getBoolean(app, "pref.isSelectAttentionBank"));
	}

	@Test
	public void confirmSavesTheTickedBanksAndGoesOnToMain() throws Exception {
		open("LoadingActivity");
		tick(0, 1);
		tick(1, all("兴业银行"));
		screen.optionButton.performClick();
		// From LoadingActivity, confirm first shows ProgressBarActivity and then starts
		// MainActivity, with ids 2 and 8 followed, the pref set and the change broadcast sent.
		assertEquals(ProgressBarActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList(2, 8), followed());
		assertTrue(PrefsUtil.getBoolean(app, "pref.isSelectAttentionBank"));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> ACTION.equals(i.getAction())));
	}

	@Test
	public void fromMoreTabFollowedBankShowsTickedAndUntickingClearsIt() throws Exception {
		// Bank 1 is marked followed before either screen opens, so both pages show it ticked.
		BankDao.setAttented(1, 1);
		BankTelephoneActivity bankTab = AppHost.launch(BankTelephoneActivity.class, new Intent());
		assertEquals(Arrays.asList("中国工商银行"), titles(bankTab));
		open(null);
		assertTrue(ticked(0, 0));
		assertTrue(ticked(1, all("中国工商银行")));
		tick(0, 0);
		tick(0, 2);
		// Without from_activity, confirm finishes with RESULT_OK instead of going on to main, and
		// the bank tab then lists only the newly followed bank.
		screen.optionButton.performClick();
		assertTrue(AppHost.waitFor(screen::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(Arrays.asList(3), followed());
		assertEquals(Arrays.asList("中国农业银行"), titles(bankTab));
	}

	@Test
	public void tabButtonsSwitchPagesOnEveryOpening() {
		// Two openings check that the tab buttons work again on a new instance, not only on the
		// first.
		for (int n = 0; n < 2; n++) {
			open(null);
			screen.allTabButton.performClick();
			assertEquals(1, screen.viewPager.getCurrentItem());
			assertTrue(screen.allTabButton.isSelected());
			screen.usefulTabButton.performClick();
			assertEquals(0, screen.viewPager.getCurrentItem());
			screen.allTabButton.performClick();
			assertEquals(1, screen.viewPager.getCurrentItem());
		}
	}
}
