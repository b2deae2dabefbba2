/*
 * Robolectric tests of UpdataBankDataService, started through the intent
 * BaseActivity.startBankDataService sends. The tests check three cases: a full bank list from the
 * local server updates the database's banks; a second start during an update only toasts; a
 * failed, unreachable or offline update toasts an error and stops. start() checks that the intent
 * resolves to the service and runs it. waitStopped waits for the service's own stopSelf, then
 * drains the main looper so toasts and broadcasts posted there can be read. Each test picks its
 * server data before calling start().
 */
package com.norlanix.fb.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.city.DataBaseOpenHelper;
import com.norlanix.fb.po.BankPo;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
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
public class UpdataBankDataServiceTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		app = AppHost.prepare();
	}

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/** The service as the system runs it for BaseActivity.startBankDataService. */
	ServiceController<UpdataBankDataService> start() {
		BaseActivity.startBankDataService(app);
		Intent intent = shadowOf(app).getNextStartedService();
		// Resolving the intent through the package manager checks that what startBankDataService
		// asked for really reaches this service class.
		assertEquals(UpdataBankDataService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		// Only onCreate and one onStartCommand run here. The update then finishes on another
		// thread, which is why callers poll with waitStopped instead of asserting at once.
		return Robolectric.buildService(UpdataBankDataService.class, intent).create().startCommand(0, 1);
	}

	static void waitStopped(ServiceController<UpdataBankDataService> service) throws Exception {
		assertTrue(AppHost.waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
		// Idling the main looper runs what the service posted there before stopping, such as the
		// result toast, before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updateAddsChangesAndRemovesBanks() throws Exception {
		// The bank list is edited in a temporary copy of stubs/data, so the shared files stay as
		// the other tests expect them.
		File data = Files.createTempDirectory("data").toFile();
		FileUtils.copyDirectory(new File("stubs/data"), data);
		File file = new File(data, "banks.json");
		JSONArray banks = new JSONArray(FileUtils.readFileToString(file, "UTF-8"));
		// Removing the entry at index 7 drops the bank with code 8, which the update must then
		// delete; findByBankCode(8) is expected to be null below.
		banks.remove(7);
		// Renaming the entry at index 1, bank code 2, checks that an existing row is updated in
		// place.
		banks.getJSONObject(1).put("bank_name", "建设银行");
		// A copy of entry 0 with code 9, seq 9 and a new name is appended, so the list holds 8 − 1
		// + 1 = 8 banks again, as asserted below.
		banks.put(new JSONObject(banks.getJSONObject(0).toString()).put("bank_cd", 9).put("seq", 9).put("bank_name", "华夏银行"));
		FileUtils.writeStringToFile(file, banks.toString(), "UTF-8");
		// start(dir) sets the data directory before its early return, so this edited list is
		// served even if a server is already running.
		ServerReplacement.start(data);
		// Bank 2 is marked as followed beforehand. The later check that the renamed row still
		// reads 1 proves the update keeps that flag.
		BankDao.setAttented(2, 1);

		waitStopped(start());
		assertEquals(8, BankDao.countBanks());
		assertNull(BankDao.findByBankCode(8));
		BankPo renamed = BankDao.findByBankCode(2);
		assertEquals("建设银行", renamed.getName());
		// The initial letter must follow the new name, so a row that kept its old letter fails
		// here.
		assertEquals("j", renamed.getInitLetter());
		assertEquals(1, renamed.getAttended());
		BankPo added = BankDao.findByBankCode(9);
		assertEquals("华夏银行", added.getName());
		assertEquals("h", added.getInitLetter());
		assertEquals(0, added.getAttended());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver".equals(i.getAction())));
		// The toast text ends in a space and must match exactly.
		assertEquals("更新银行信息成功! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondStartWhileRunningOnlyToasts() throws Exception {
		ServiceController<UpdataBankDataService> service;
		// holding the database keeps the first update from finishing before the second start
		synchronized (DataBaseOpenHelper.class) {
			service = start();
			// A second start command, start id 2, arrives while the first update is held up by the
			// lock.
			service.startCommand(0, 2);
			assertEquals("已经在更新银行数据了~", ShadowToast.getTextOfLatestToast());
		}
		waitStopped(service);
		// A single fulllist request shows the second start did not fetch again.
		assertEquals(1, ServerReplacement.requests().stream().filter(r -> r.contains("act=fulllist")).count());
	}

	@Test
	public void failedOrOfflineUpdateToastsAndStops() throws Exception {
		// The 500 arises because reading the missing file throws inside the server's handler,
		// which answers any exception with 500.
		ServerReplacement.start(Files.createTempDirectory("data").toFile()); // no banks.json: the server answers 500
		waitStopped(start());
		assertEquals("更新银行信息出错! ", ShadowToast.getTextOfLatestToast());
		// With the server stopped the request cannot connect at all, and the service must still
		// give the same error toast.
		ServerReplacement.stop();
		waitStopped(start());
		assertEquals("更新银行信息出错! ", ShadowToast.getTextOfLatestToast());
		// start() without a directory serves the unmodified data named by the server.data
		// property, or stubs/data, so this run succeeds.
		ServerReplacement.start();
		waitStopped(start());
		assertEquals("更新银行信息成功! ", ShadowToast.getTextOfLatestToast());

		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ServiceController<UpdataBankDataService> offline = start();
		// Asserted right after start, with no wait: offline, the service stops itself during
		// create or the start command.
		assertTrue(shadowOf(offline.get()).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.text_nonetwork_updatebankdata), ShadowToast.getTextOfLatestToast());
		// The count is 1 because each fresh server start clears the log. The failing first run was
		// cleared by the restart, the unreachable run reached no server, and the offline run sent
		// nothing.
		assertEquals(1, ServerReplacement.requests().stream().filter(r -> r.contains("act=fulllist")).count());
	}
}
