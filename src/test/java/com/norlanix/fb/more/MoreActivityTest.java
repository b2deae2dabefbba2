/*
 * Robolectric test of MoreActivity: each of four rows must start its screen for a result with
 * request code 1, and the bank data row must start UpdataBankDataService.
 */
package com.norlanix.fb.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.fb.service.UpdataBankDataService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	@Test
	public void rowsOpenTheirScreensAndStartTheBankUpdate() throws Exception {
		AppHost.prepare();
		MoreActivity more = AppHost.launch(MoreActivity.class, new Intent());
		ShadowActivity shadow = shadowOf(more);
		int[] rows = { R.id.btn_setuseful_bank_more, R.id.btn_gorecommendapp_more, R.id.btn_feedback_more, R.id.btn_aboutus_more };
		Class<?>[] screens = { SetUsefulBankActivity.class, RecommendAppActivity.class, FeedbackActivity.class, AboutUsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			// getNextStartedActivityForResult takes each start off the queue, so every click is
			// checked against its own intent.
			ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
			// The two arrays are paired by index, so rows[i] must open screens[i].
			assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
			assertEquals(1, started.requestCode);
		}
		more.findViewById(R.id.btn_update_bankdata_more).performClick();
		Intent service = shadow.getNextStartedService();
		// resolveService maps the started intent to its service component, so the check holds
		// whether or not the intent names the class itself.
		assertEquals(UpdataBankDataService.class.getName(),
				more.getPackageManager().resolveService(service, 0).serviceInfo.name);
	}
}
