/*
 * Robolectric test that the bank-data update notice appears on the first start-up, starts the
 * bank-data update service when its neutral button is tapped, stays hidden on the next start, and
 * shows again once the server replacement answers with a newer lastupdate. Every launch goes
 * through startMain, and the server replacement is stopped after each test.
 */
package com.norlanix.fb.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.norlanix.fb.AppHost;
import com.norlanix.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	/** Start-up of a user who follows banks, then MainActivity as the system launches it. */
	static MainActivity startMain() throws Exception {
		// Clears the dialogs recorded so far, so getLatestAlertDialog sees only this launch;
		// without it the assertNull after the second start could not hold.
		ShadowAlertDialog.reset();
		return (MainActivity) AppHost.launchNext(LoadingActivityTest.launch());
	}

	@Test
	public void bankChangeNoticeOncePerLastupdate() throws Exception {
		Application app = AppHost.prepare();
		PrefsUtil.putBoolean(app, "pref.isSelectAttentionBank", true);
		MainActivity main = startMain();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("银行数据有更新，建议立即更新银行数据。", shadowOf(notice).getMessage().toString());
		while (shadowOf(main).getNextStartedService() != null);
		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedService() != null));
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals("com.norlanix.fb.service.UpdataBankDataService", service.getAction());
		assertTrue(service.hasCategory("android.intent.fb.service"));
		assertEquals(app.getPackageName(), service.getPackage());

		startMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ServerReplacement.start(LoadingActivityTest.data("updatenotes.json", "1355205906", "1355205907"));
		startMain();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
