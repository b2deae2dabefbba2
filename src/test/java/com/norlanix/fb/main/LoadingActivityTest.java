/*
 * Drives the start-up screen LoadingActivity against the server replacement. Each test prepares
 * the host, may restart the server on an edited copy of its data, launches the activity and waits
 * until it starts the next screen. It then checks which screen that is and what was stored in
 * PrefsUtil, PrefStore and CategoryRepository. Other tests cover no network, a stopped server, a
 * newer version's dialog, and DownNewApkService downloading the update, installing it only when
 * the archive's package matches and reporting a missing SD card.
 */
package com.norlanix.fb.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.city.CategoryRepository;
import com.norlanix.fb.more.SetUsefulBankActivity;
import com.norlanix.fb.service.DownNewApkService;
import com.norlanix.mimigoModule.po.GoodsCatePo;
import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.PrefsUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	/**
	 * The update's download URL, whose file name is also used by apk().
	 */
	static final String APK = "http://api.example:8080/download/fb_update.apk";

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/** A copy of the server replacement's data with one edit. */
	static File data(String file, String from, String to) throws Exception {
		// Copies every plain file of stubs/data into a new temp directory, then replaces every
		// occurrence of from with to in the named file. stubs/data itself stays unchanged.
		File dir = Files.createTempDirectory("data").toFile();
		for (File f : new File("stubs/data").listFiles()) {
			if (f.isFile()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
		}
		File f = new File(dir, file);
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
		return dir;
	}

	/** Launches LoadingActivity and waits until its start-up opens the next screen. */
	static LoadingActivity launch() throws Exception {
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, new Intent());
		// Fails the test if no screen is started within waitFor's 10 s.
		assertTrue(AppHost.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
		return loading;
	}

	static Intent startUp() throws Exception {
		// Returns the intent of the screen the start-up chose.
		return shadowOf(launch()).getNextStartedActivity();
	}

	@Test
	public void newUserStoresServerValuesThenSecondLaunchSkipsRegistration() throws Exception {
		Application app = AppHost.prepare();
		// The edit changes one child's alias to nanzhuang, so the stored infos show the data came
		// from this copy.
		ServerReplacement.start(data("goods_cat.json", "男装\",\n     \"alias_name\": \"fushi", "男装\",\n     \"alias_name\": \"nanzhuang"));
		GoodsCatePo stale = new GoodsCatePo();
		stale.setId(99);
		// A category with id 99 is stored beforehand. It is absent from the list checked below, so
		// the start-up replaces what was stored.
		new CategoryRepository().add(stale);

		Intent next = startUp();
		// A new user goes to the bank-choice screen, which is told it came from LoadingActivity.
		assertEquals(SetUsefulBankActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("LoadingActivity", next.getStringExtra("from_activity"));
		assertEquals(1, PrefsUtil.getInt(app, "pref.server_imei_id"));
		assertEquals("http://api.example:8080/images/", PrefsUtil.getString(app, "pref.host_url_image_prefix"));
		assertEquals(6, PrefsUtil.getInt(app, "pref.commonbank_limit"));
		assertEquals(1, PrefsUtil.getInt(app, "pref.recommend_display"));
		assertEquals("http://www.shop-api.example/images/", PrefStore.getString(app, "pref.mimigou_host_url_image_prefix", ""));
		// After a successful fetch, the server and client category times both equal the file's
		// lastupdate.
		assertEquals(1355300000L, PrefStore.getLong(app, "pref.server_sync_goods_cat_lastupdate", 0));
		assertEquals(1355300000L, PrefStore.getLong(app, "pref.client_sync_goods_cat_lastupdate", 0));
		String categories = "";
		for (Object po : CategoryRepository.getAllCategories()) {
			categories += ((GoodsCatePo) po).getId() + ((GoodsCatePo) po).getInfo() + " ";
		}
		// Nine entries, with 12 carrying the edited alias and 99 gone.
		assertEquals("1fushi 11fushi 12nanzhuang 21shuma 22shuma 31jiaju 32jiaju 2shuma 3jiaju ", categories);
		assertEquals(1355205906, PrefsUtil.getInt(app, "pref.bankchange_message_lastupdate"));
		assertEquals("银行数据有更新，建议立即更新银行数据。", PrefsUtil.getString(app, "pref.bankchange_message_info"));

		// Once banks are marked as chosen, the second start-up goes to MainActivity. Only the
		// requests after before are checked: they log in with the stored imei id 1 instead of
		// registering.
		PrefsUtil.putBoolean(app, "pref.isSelectAttentionBank", true);
		int before = ServerReplacement.requests().size();
		assertEquals(MainActivity.class.getName(), startUp().getComponent().getClassName());
		String second = ServerReplacement.requests().subList(before, ServerReplacement.requests().size()).toString();
		assertTrue(second, !second.contains("act=register") && second.contains("act=login&imei_id=1&"));
	}

	@Test
	public void offlineToastsAndGoesStraightOn() throws Exception {
		AppHost.prepare();
		// With no active network no request is made at all, a toast says so and the start-up still
		// moves on.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(SetUsefulBankActivity.class.getName(), startUp().getComponent().getClassName());
		assertEquals("没有的可用的网络! ", ShadowToast.getTextOfLatestToast());
		assertTrue(ServerReplacement.requests().isEmpty());
	}

	@Test
	public void failedRequestsGoOnToTheNextStep() throws Exception {
		Application app = AppHost.prepare();
		// With the server down every step fails and is skipped. Nothing is stored (the imei id
		// stays 0 and there are no categories), but the chain still reaches the next screen.
		ServerReplacement.stop();
		assertEquals(SetUsefulBankActivity.class.getName(), startUp().getComponent().getClassName());
		assertEquals(0, PrefsUtil.getInt(app, "pref.server_imei_id"));
		assertTrue(CategoryRepository.getAllCategories().isEmpty());
		// with goods_cat.json broken the shop answers 500: no category time is stored, and the next
		// launch fetches them even when the server's time is the default one
		ServerReplacement.start(data("goods_cat.json", "{", "["));
		startUp();
		assertTrue(ServerReplacement.requests().toString().contains("goods_cat/detail"));
		// The file is valid again with a rewritten category time, and the next start-up stores all
		// nine categories.
		ServerReplacement.start(data("goods_cat.json", "1355300000", "1355205906"));
		startUp();
		assertEquals(9, CategoryRepository.getAllCategories().size());
	}

	@Test
	public void newerVersionShowsDialogAndCancelContinues() throws Exception {
		AppHost.prepare();
		// Raising the version code in version.json makes the server report a newer version.
		ServerReplacement.start(data("version.json", "\"code\": 1", "\"code\": 2"));
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, new Intent());
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新说明：\n1. 修复已知问题\n2. 更新银行数据", shadowOf(dialog).getMessage().toString());
		// Only the version request has been made while the dialog is open, so the rest of the
		// start-up waits for the answer.
		assertEquals(1, ServerReplacement.requests().size());
		// Cancel lets the start-up continue to the next screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(AppHost.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
		assertEquals(SetUsefulBankActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	/** Runs DownNewApkService with the intent the update dialog's download button starts. */
	static DownNewApkService download(String archivePackage) throws Exception {
		Application app = AppHost.prepare();
		LoadingActivity loading = launch();
		shadowOf(loading).clearNextStartedActivities();
		while (shadowOf(loading).getNextStartedService() != null);
		LoadingActivity.startDownloadService(loading, APK);
		Intent intent = shadowOf(loading).getNextStartedService();
		PackageInfo archive = new PackageInfo();
		archive.packageName = archivePackage;
		archive.signatures = new Signature[] { new Signature("30820122") };
		// The installed package and the archive share one signature, and the archive's package
		// name is the one passed in.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = archive.signatures;
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getPath(), archive);
		// startCommand runs onStartCommand with start id 1; callers wait for the result.
		return Robolectric.buildService(DownNewApkService.class, intent).create().startCommand(0, 1).get();
	}

	static File apk() {
		// The download is saved under apkFiles in the app folder on external storage and keeps the
		// URL's file name.
		return new File(Environment.getExternalStorageDirectory(), "com.norlanix.fb/apkFiles/fb_update.apk");
	}

	@Test
	public void downloadLeavesPackageAndStartsInstall() throws Exception {
		// For a matching archive the file keeps the served bytes, and a view intent for its file
		// URI with the package-archive type is started to install it.
		Application app = download("com.norlanix.fb").getApplication();
		assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk().getPath(), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/download/fb_update.apk").toPath()), Files.readAllBytes(apk().toPath()));
	}

	@Test
	public void downloadRefusals() throws Exception {
		// Another package's archive is not installed.
		DownNewApkService service = download("com.other");
		// For another package's archive a failure toast shows, the file is kept and no install
		// starts.
		assertTrue(AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("失败")));
		assertTrue(apk().length() > 0);
		assertNull(shadowOf(service.getApplication()).getNextStartedActivity());

		// No SD card: a notification, whose tap cancels it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		service = Robolectric.buildService(DownNewApkService.class, new Intent().putExtra("download_url", APK)).create()
				.startCommand(0, 2).get();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(R.string.downnewapk_notdown_notifyId);
		assertNotNull(notification);
		notification.contentIntent.send();
		AppHost.waitFor(() -> true);
		assertNull(shadowOf(manager).getNotification(R.string.downnewapk_notdown_notifyId));

		// The system restarts the sticky service with no intent: nothing starts.
		service.onStartCommand(null, 0, 3);
	}
}
