/*
 * Checks the double back press. A single press on MoreActivity only shows a warning toast, and its
 * exitPressed flag clears again within the wait. Two presses in a row finish both MainActivity and
 * MoreActivity and stop LocationService. The service is started first so that its stop can be
 * seen, and each test stops the server replacement afterwards.
 */
package com.norlanix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.main.MainActivity;
import com.norlanix.fb.more.MoreActivity;
import com.norlanix.fb.service.LocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	static void back(BaseActivity activity) {
		// Calls onKeyDown directly with a back key-down event, as the system would deliver it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesEveryScreen() throws Exception {
		Application app = AppHost.prepare();
		Robolectric.buildService(LocationService.class, new Intent()).create().startCommand(0, 1);
		MainActivity main = AppHost.launch(MainActivity.class, new Intent());
		MoreActivity more = AppHost.launch(MoreActivity.class, new Intent());

		// Once, then after 2 s (each time): the press only warns.
		for (int i = 0; i < 2; i++) {
			back(more);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// Waiting until the flag resets makes the next press a first press again, so the
			// warning shows on both passes of the loop.
			assertTrue(AppHost.waitFor(() -> !((BaseActivity) more).exitPressed));
		}
		assertFalse(main.isFinishing() || more.isFinishing());
		assertNull(shadowOf(app).getNextStoppedService());

		back(more);
		back(more);
		// Idles the main looper once, so anything the two presses posted runs before the checks.
		AppHost.waitFor(() -> true);
		assertTrue(main.isFinishing() && more.isFinishing());
		assertEquals("com.norlanix.fb.service.LocationService", shadowOf(app).getNextStoppedService().getAction());
	}
}
