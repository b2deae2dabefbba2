/*
 * Robolectric tests of RecommendAppActivity, which loads a list of apps from ServerReplacement,
 * fetches their icons and opens an app's URL after a confirm dialog. prepare saves the icon URL
 * prefix, and listed, icon and text read the list view and its adapter. The tests cover a loaded
 * list of six, an offline start, a failed load retried by a tap, an empty list and an app without
 * a picture.
 */
package com.norlanix.fb.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.more.adapter.RecommendAdapter;
import com.norlanix.util.PrefsUtil;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	static void prepare() throws Exception {
		// 启动时由常量接口保存的图标前缀
		PrefsUtil.putString(AppHost.prepare(), "pref.host_url_link_prefix", "http://apps.example:8080/images/");
	}

	static boolean listed(RecommendAppActivity activity) {
		// A visible list with six rows marks a completed load in these tests.
		return activity.listView.getVisibility() == View.VISIBLE && activity.listView.getCount() == 6;
	}

	static Object icon(RecommendAppActivity activity, int row) {
		// The value under keys[1] is the row's icon entry: empty until fetched, "no_Image" when
		// the app has no picture, otherwise a local file path.
		return ((Map) activity.adapter.getItem(row)).get(RecommendAdapter.keys[1]);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheAppsAndOpensTheChosenOnesUrl() throws Exception {
		prepare();
		RecommendAppActivity activity = AppHost.launch(RecommendAppActivity.class, new Intent());
		// Row 1's icon entry turns non-empty once its file has been fetched, and the file must
		// then be non-empty.
		assertTrue(AppHost.waitFor(() -> listed(activity) && !"".equals(icon(activity, 1))));
		// populateItems lays out the rows so that getChildAt returns views.
		shadowOf(activity.listView).populateItems();
		View row = activity.listView.getChildAt(1);
		// The title joins the name and the version in parentheses, and the info line puts a label
		// before the author.
		assertEquals("天气预报(1.1)", text(row, R.id.title_recommend));
		assertEquals("作者: 示例工作室", text(row, R.id.info_recommend));
		// The icon is set as the image view's background, not as its source.
		assertTrue(row.findViewById(R.id.imageview_recommend).getBackground() instanceof BitmapDrawable);
		assertTrue(new File((String) icon(activity, 1)).length() > 0);

		// Clicking a row opens a confirm dialog; its positive button closes it and opens the app's
		// URL in a view intent.
		activity.listView.performItemClick(row, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(() -> !dialog.isShowing()));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.app.example/apps/2.html", open.getDataString());

		// Row 0 closed with the negative button opens nothing.
		activity.listView.performItemClick(activity.listView.getChildAt(0), 0, 0);
		AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(cancelled.isShowing());
		cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(AppHost.waitFor(() -> !cancelled.isShowing()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void offlineShowsTheNoNetworkText() throws Exception {
		Application app = AppHost.prepare();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RecommendAppActivity activity = AppHost.launch(RecommendAppActivity.class, new Intent());
		String message = app.getString(R.string.text_nonetwork_recommend);
		// Offline, the same message shows as the empty text and as a toast, and no request is
		// sent.
		assertEquals(message, activity.emptyText.getText().toString());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertTrue(ServerReplacement.requests().isEmpty());
	}

	@Test
	public void failureShowsRetryWhoseTapReloads() throws Exception {
		prepare();
		ServerReplacement.stop();
		RecommendAppActivity activity = AppHost.launch(RecommendAppActivity.class, new Intent());
		// A failed load ends the empty text with a retry prompt; after ServerReplacement restarts,
		// tapping the text reloads the list and hides the text.
		assertTrue(AppHost.waitFor(() -> activity.emptyText.getText().toString().endsWith("请点击重试")));
		ServerReplacement.start();
		activity.emptyText.performClick();
		assertTrue(AppHost.waitFor(() -> listed(activity)));
		assertEquals(View.GONE, activity.emptyText.getVisibility());
	}

	@Test
	public void emptyListShowsNoContentAndAppWithoutPicShowsNoImage() throws Exception {
		prepare();
		File data = temp.newFolder();
		FileUtils.copyDirectory(new File("stubs/data"), data);
		ServerReplacement.start(data);
		// The test rewrites apps.json after the server has started and expects each launch to see
		// the contents written just before it.
		FileUtils.writeStringToFile(new File(data, "apps.json"), "[]", "UTF-8");
		RecommendAppActivity empty = AppHost.launch(RecommendAppActivity.class, new Intent());
		String none = empty.getString(R.string.text_nocontent_recommend);
		// An empty array yields the no-content text.
		assertTrue(AppHost.waitFor(() -> none.equals(empty.emptyText.getText().toString())));

		// An app with an empty pic and an empty version is still listed, with "no_Image" as its
		// icon entry.
		FileUtils.writeStringToFile(new File(data, "apps.json"), "[{\"id\":7,\"name\":\"无图\",\"pic\":\"\",\"version\":\"\","
				+ "\"size\":\"1M\",\"author\":\"某人\",\"description\":\"d\",\"url\":\"http://www.app.example/7\",\"seq\":1}]", "UTF-8");
		RecommendAppActivity activity = AppHost.launch(RecommendAppActivity.class, new Intent());
		assertTrue(AppHost.waitFor(() -> activity.adapter != null
				&& "no_Image".equals(icon(activity, 0))));
		shadowOf(activity.listView).populateItems();
		assertEquals("无图", text(activity.listView.getChildAt(0), R.id.title_recommend));
	}
}
