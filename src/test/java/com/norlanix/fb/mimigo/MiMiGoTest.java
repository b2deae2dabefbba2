/*
 * Robolectric tests that drive the shopping screens and check their views, the intents they start
 * and the requests ServerReplacement records. The screens covered are the category home page, the
 * type list, search, the product list, the detail page and the info page. Most tests first call
 * startUp so that LoadingActivity has saved what these screens read, then open a screen with
 * AppHost.launch and wait on a view state before asserting. The static helpers read the two-column
 * waterfall list, format started intents and collect the goods list requests. ServerReplacement is
 * stopped after every test; scrollingToFooterLoadsNextPageUntilTheEnd starts it on its own copy of
 * the data before startUp.
 */
package com.norlanix.fb.mimigo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.main.LoadingActivity;
import com.norlanix.mimigoModule.act.ShowWebActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class MiMiGoTest {
	/**
	 * Stopping here means a test that stopped or restarted ServerReplacement leaves nothing
	 * running for the next test.
	 */
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/** Runs the start-up chain with the server replacement, as the app stores the shop prefs and categories. */
	public static void startUp() throws Exception {
		AppHost.prepare();
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, new Intent());
		// A queued start from LoadingActivity is taken as the end of the start-up chain; the
		// assertion fails if AppHost.waitFor reports that it never came.
		assertTrue(AppHost.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
		// The queued intent is removed and never launched; each test opens the screen it needs
		// itself.
		shadowOf(loading).getNextStartedActivity();
	}

	/** A copy of the server data, to vary it. */
	public static File copyData() throws Exception {
		File data = Files.createTempDirectory("shop").toFile();
		// Only plain files at the top of stubs/data, relative to the working directory, are
		// copied; if that directory is missing, listFiles gives null and the loop throws.
		for (File f : new File("stubs/data").listFiles()) if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		return data;
	}

	static MiMiGoProductListActivity list(Intent intent) throws Exception {
		MiMiGoProductListActivity a = AppHost.launch(MiMiGoProductListActivity.class, intent);
		// The loading image turning GONE marks the first page as finished, whether it loaded or
		// failed, and serverDownShowsFailureAndOfflineShowsNoNetwork relies on the failed case
		// too.
		assertTrue(AppHost.waitFor(() -> a.findViewById(R.id.image_loading_mimigo).getVisibility() == View.GONE));
		return a;
	}

	static MiMiGoProductListActivity category(String id, String title) throws Exception {
		// The product list reads these three extras: "cat" with click_id selects a category, and
		// title becomes the title bar text before the order label.
		return list(new Intent().putExtra("click_type", "cat").putExtra("click_id", id).putExtra("title", title));
	}

	static ViewGroup column(Activity a, int i) {
		// The waterfall scroll view holds one container whose children are the columns, so i is 0
		// or 1 in these tests.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.waterFallScrollView_productlist)).getChildAt(0)).getChildAt(i);
	}

	// 显示的图片宽度 (未解码出图片为 0)
	static int picture(View image) {
		Object d = ((ImageView) image).getDrawable();
		// Tests wait for an exact width such as 48 or 120 rather than for any drawable, so the
		// check passes only once a bitmap of that width is shown.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// 首行两个商品的名称, 以及商品总数
	static String shown(Activity a) {
		// Both columns must have a first child, otherwise getChildAt gives null and text throws;
		// for example "衬衫,针织衫/5" means those two names head the columns and five items are shown
		// in all.
		return text(column(a, 0).getChildAt(0), R.id.name_item_product_mimigo) + "," + text(column(a, 1).getChildAt(0), R.id.name_item_product_mimigo)
				+ "/" + (column(a, 0).getChildCount() + column(a, 1).getChildCount());
	}

	static String extras(Intent i) {
		// The regex drops everything up to the last dot, so ".mimigo.MiMiGoProductListActivity"
		// becomes "MiMiGoProductListActivity", giving strings like "MiMiGoProductListActivity
		// cat/1/服饰".
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("click_type") + "/" + i.getStringExtra("click_id") + "/" + i.getStringExtra("title");
	}

	// 商品列表请求, 最后一个在前
	static List<String> goods() {
		// The list's size counts how many list pages have been requested so far, which tests use
		// to wait for exactly one more load, for example size 2 after a reload.
		List<String> list = ServerReplacement.requests().stream().filter(r -> r.contains("/goods/list")).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	@Test
	public void homePageShowsSavedCategoriesAndOpensTheirList() throws Exception {
		startUp();
		MiMiGoMainActivity main = AppHost.launch(MiMiGoMainActivity.class, new Intent());
		ViewGroup content = main.findViewById(R.id.layout_content_mimigo);
		View first = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// The content's first child is a row holding two category items and its second is a single
		// item, so the three titles join as "服饰数码/家居".
		assertEquals("服饰数码/家居", text(first, R.id.text_item_main_mimigo) + text(((ViewGroup) content.getChildAt(0)).getChildAt(1),
				R.id.text_item_main_mimigo) + "/" + text(content.getChildAt(1), R.id.text_item_main_mimigo));
		// A width of 48 shows that the first category's icon bitmap has been decoded, not only
		// that the view exists.
		assertTrue(AppHost.waitFor(() -> picture(first.findViewById(R.id.image_item_main_mimigo)) == 48));
		first.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("MiMiGoProductListActivity cat/1/服饰", extras(next));
	}

	@Test
	public void categoryListShowsGroupsWithAllChildAndOpensList() throws Exception {
		startUp();
		MiMiGoMainActivity main = AppHost.launch(MiMiGoMainActivity.class, new Intent());
		// The title bar's option button opens the category type screen, which launchNext brings up
		// from main's queued start.
		main.findViewById(R.id.btn_option_titlebar).performClick();
		Activity types = AppHost.launchNext(main);
		ExpandableListView listView = types.findViewById(R.id.listview_mimigo_type);
		assertEquals(3, listView.getExpandableListAdapter().getGroupCount());
		assertEquals("服饰", text(listView.getExpandableListAdapter().getGroupView(0, false, null, listView), R.id.name_item_type_mimigo));
		listView.expandGroup(0);
		String[] expected = { "MiMiGoProductListActivity cat/1/全部服饰", "MiMiGoProductListActivity cat/11/女装" };
		for (int i = 0; i < 2; i++) {
			// Position 0 is group 0's header; after expandGroup(0), flat positions 1 and 2 are its
			// first two children. The first is an "all" child that reuses the group's id 1 with
			// "全部" before the name, and the second is sub-category 11.
			listView.performItemClick(null, 1 + i, 0);
			Intent next = shadowOf(types).getNextStartedActivity();
			assertEquals(expected[i], extras(next));
		}
	}

	@Test
	public void searchOpensListOfMatchingProducts() throws Exception {
		startUp();
		MiMiGoProductTypeActivity types = AppHost.launch(MiMiGoProductTypeActivity.class, new Intent());
		// Clicking with an empty keyword must only toast and start nothing; the second click,
		// after the text is set, opens the list.
		types.findViewById(R.id.btn_search_mimigo_type).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(types).getNextStartedActivity());
		((TextView) types.findViewById(R.id.text_search_mimigo_type)).setText("手机");
		types.findViewById(R.id.btn_search_mimigo_type).performClick();
		MiMiGoProductListActivity a = list(shadowOf(types).getNextStartedActivity());
		// The list title joins the keyword with the newest-first order label, and three products
		// match.
		assertEquals("手机-最新", text(a.getWindow().getDecorView(), R.id.text_titlebar));
		assertEquals("老人手机,智能手机/3", shown(a));
	}

	@Test
	public void listShowsCategoryProductsNewestFirstWithPictures() throws Exception {
		startUp();
		MiMiGoProductListActivity a = category("1", "服饰");
		assertEquals("服饰-最新", a.titleText.getText().toString());
		assertEquals("衬衫,针织衫/5", shown(a));
		// The first list request carries the vvid, category 1, an empty keyword, order=new and
		// page=1.
		assertTrue(goods().get(0).matches(".*vvid=android_.+_bank&cat_id=1&keyword=&order=new&page=1"));
		ImageView image = column(a, 0).getChildAt(0).findViewById(R.id.image_item_product_mimigo);
		assertTrue(AppHost.waitFor(() -> picture(image) == 120));
		// The decoded picture is also kept as a file named after the image in the controller's
		// loadImagePath.
		assertTrue(new File(a.productListController.loadImagePath, "goods_tall.png").isFile());
	}

	@Test
	public void titleTogglesSortPanelAndHotReloadsByLikes() throws Exception {
		startUp();
		MiMiGoProductListActivity a = category("1", "服饰");
		// Tapping the title shows the order panel; choosing hot relabels the title and reloads.
		a.findViewById(R.id.layout_title_titlebar).performClick();
		assertEquals(View.VISIBLE, a.orderDialog.getVisibility());
		a.findViewById(R.id.btn_hot_dialog_order).performClick();
		assertEquals("服饰-最热", a.titleText.getText().toString());
		// Size 2 means exactly one reload after the first page; its request asks for order=love
		// from page 1, which reorders the first row.
		assertTrue(AppHost.waitFor(() -> goods().size() == 2 && a.loadingImage.getVisibility() == View.GONE));
		assertTrue(goods().get(0).contains("order=love&page=1"));
		assertEquals("针织衫,夹克/5", shown(a));
		// Advancing the main looper by one second lets the panel's delayed hiding run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, a.orderDialog.getVisibility());
	}

	@Test
	public void scrollingToFooterLoadsNextPageUntilTheEnd() throws Exception {
		File data = copyData();
		JSONArray goods = new JSONArray(new String(Files.readAllBytes(new File(data, "goods.json").toPath()), "UTF-8"));
		// Eight copies of the first product, with goods_id and add_time from 100 to 107, raise
		// category 1 to 13 products, of which the first page shows 10.
		for (int i = 100; i < 108; i++) goods.put(new org.json.JSONObject(goods.getJSONObject(0).toString()).put("goods_id", i).put("add_time", i));
		Files.write(new File(data, "goods.json").toPath(), goods.toString().getBytes("UTF-8"));
		ServerReplacement.start(data);
		startUp();
		MiMiGoProductListActivity a = category("1", "服饰");
		assertEquals("衬衫,针织衫/10", shown(a));
		// Each scroll to the bottom must add exactly one goods request, for page 2 and then page
		// 3, and the total stays at 13.
		for (int page = 2; page <= 3; page++) {
			a.productListController.waterFallScrollView.scrollTo(0, 100000);
			// The loop variable is copied because the lambda needs an effectively final value.
			int p = page;
			assertTrue(AppHost.waitFor(() -> goods().size() == p && a.footerLoadingImage.getVisibility() == View.GONE));
		}
		assertEquals("衬衫,针织衫/13", shown(a));
		a.productListController.waterFallScrollView.scrollTo(0, 0);
		// Scrolling away and back to the bottom after the last page shows the end-of-list text
		// with no loading image.
		a.productListController.waterFallScrollView.scrollTo(0, 100000);
		assertEquals("没有更多商品了", text(a.footerView, R.id.text_loading_footer_mimigo));
		assertEquals(View.GONE, a.footerLoadingImage.getVisibility());
	}

	@Test
	public void pullDownReloadsTheList() throws Exception {
		startUp();
		MiMiGoProductListActivity a = category("1", "服饰");
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Down at y 10, a move to y 400 and up there, 1 ms apart, drag the refresh view down 390
		// pixels. This must trigger a reload of page 1 in newest order that shows the same five
		// products.
		for (int i = 0; i < 3; i++) a.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, i == 0 ? 10 : 400, 0));
		assertTrue(AppHost.waitFor(() -> goods().size() == 2 && a.loadingImage.getVisibility() == View.GONE));
		assertTrue(goods().get(0).contains("order=new&page=1"));
		assertEquals("衬衫,针织衫/5", shown(a));
	}

	@Test
	public void productOpensItsDetail() throws Exception {
		startUp();
		MiMiGoProductListActivity a = category("1", "服饰");
		// The first item of the left column is goods 3, whose detail shows its picture, name,
		// price and description.
		column(a, 0).getChildAt(0).performClick();
		MimiGoProductDetailActivity d = (MimiGoProductDetailActivity) AppHost.launchNext(a);
		assertEquals(3, d.getIntent().getIntExtra("goods_id", 0));
		assertTrue(AppHost.waitFor(() -> picture(d.picImage) == 120));
		assertEquals("衬衫|¥49.00|衬衫，品质保证，包邮。", d.nameText.getText() + "|" + d.priceText.getText() + "|" + d.descriptionText.getText());
	}

	@Test
	public void infoButtonShowsShopPageWithTitleBar() throws Exception {
		startUp();
		MiMiGoProductListActivity a = category("1", "服饰");
		// The option button opens ShowWebActivity with the shop info title and loads its URL.
		a.optionButton.performClick();
		Activity web = AppHost.launchNext(a);
		assertTrue(web instanceof ShowWebActivity);
		assertEquals("眯眯购介绍", text(web.getWindow().getDecorView(), R.id.text_titlebar));
		assertEquals("http://app.example:8080/android/mimigou.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_mimigo_web)).getLastLoadedUrl());
	}

	@Test
	public void serverDownShowsFailureAndOfflineShowsNoNetwork() throws Exception {
		startUp();
		// Stopping after startUp lets the start-up data load while the list and detail requests
		// fail.
		ServerReplacement.stop();
		MiMiGoProductListActivity a = category("1", "服饰");
		assertEquals("加载失败", text(a.footerView, R.id.text_loading_footer_mimigo));
		MimiGoProductDetailActivity d = AppHost.launch(MimiGoProductDetailActivity.class, new Intent().putExtra("goods_id", 3));
		assertTrue(AppHost.waitFor(() -> "加载失败".equals(d.loadingText.getText().toString())));
		// With no active network, opening the list only toasts, and the option button then starts
		// nothing.
		shadowOf(a.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		MiMiGoProductListActivity offline = AppHost.launch(MiMiGoProductListActivity.class, new Intent().putExtra("title", "x"));
		assertEquals(a.getString(R.string.text_nonetwork), ShadowToast.getTextOfLatestToast());
		offline.optionButton.performClick();
		assertNull(shadowOf(offline).getNextStartedActivity());
	}
}
