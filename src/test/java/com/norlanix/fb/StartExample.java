/*
 * Runs the start-up end to end and mostly prints what happens. After prepare it launches
 * LoadingActivity, waits for its next screen, launches that screen and prints the server requests
 * made so far. On that bank-choice screen it ticks the first two rows of the first page, confirms,
 * launches MainActivity and then launches its first tab's activity from the tab spec. The one
 * assertion is that this tab's first-page list names exactly the ticked banks, in the same order.
 */
package com.norlanix.fb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.norlanix.fb.main.LoadingActivity;
import com.norlanix.fb.main.MainActivity;
import com.norlanix.fb.main.adapter.UsefulBankAdapter;
import com.norlanix.fb.more.adapter.AttentedBankAdapter;
import com.norlanix.view.TitleListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerReplacement;

/** The start: the host's part only, then what the first screens show. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	@Test
	public void start() throws Exception {
		AppHost.prepare();
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, new Intent());
		AppHost.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
		Activity useful = AppHost.launchNext(loading);
		System.out.println("start-up led to " + useful.getClass().getSimpleName());
		for (String request : ServerReplacement.requests()) {
			System.out.println("  " + request);
		}

		// The new user ticks the first two banks of the first page and confirms.
		AppHost.waitFor(() -> true);
		ListView common = firstPageList(useful, R.id.viewPager_setusefulbank);
		List<String> ticked = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			shadowOf(common).performItemClick(i);
			// Each row item is a Map. Its value under AttentedBankAdapter.keys[2] is kept in click
			// order for the final comparison.
			ticked.add((String) ((Map<?, ?>) common.getAdapter().getItem(i)).get(AttentedBankAdapter.keys[2]));
		}
		useful.findViewById(R.id.btn_option_titlebar).performClick();
		// The wait ends only when the next started activity is MainActivity, not on any start.
		AppHost.waitFor(() -> {
			Intent next = shadowOf(useful).peekNextStartedActivity();
			return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
		});
		Activity main = AppHost.launchNext(useful);

		// The first tab, launched from its spec as the TabHost would.
		TabHost tabHost = ((MainActivity) main).getTabHost();
		// The intent is read from the spec tagged tab1 and launched directly, as the TabHost would
		// launch it.
		Intent tab1 = shadowOf(shadowOf(tabHost).getSpecByTag("tab1")).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<Activity> tab1Class = (Class<Activity>) Class.forName(tab1.getComponent().getClassName());
		Activity banks = AppHost.launch(tab1Class, tab1);
		AppHost.waitFor(() -> true);
		ListView followed = firstPageList(banks, R.id.viewPager_banktelephone);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < followed.getAdapter().getCount(); i++) {
			// Names are read under UsefulBankAdapter.keys[2], the key of this list's adapter, in
			// list order.
			names.add((String) ((Map<?, ?>) followed.getAdapter().getItem(i)).get(UsefulBankAdapter.keys[2]));
		}
		System.out.println(banks.getClass().getSimpleName() + ": " + ((TextView) banks.findViewById(R.id.tab1)).getText()
				+ " " + names + ", " + ((TextView) banks.findViewById(R.id.tab2)).getText());
		// Equal lists mean both the followed banks and their order match the ticks.
		assertEquals(ticked, names);
	}

	/** The list of a pager's first page (the followed/top banks; the second page holds the letter-grouped list). */
	static ListView firstPageList(Activity activity, int pagerId) {
		ViewGroup pager = (ViewGroup) activity.findViewById(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page without this id gives null, which also fails the instanceof check and is
			// returned at once.
			View list = pager.getChildAt(i).findViewById(R.id.listview_viewpager_item);
			if (!(list instanceof TitleListView)) {
				return (ListView) list;
			}
		}
		return null;
	}
}
