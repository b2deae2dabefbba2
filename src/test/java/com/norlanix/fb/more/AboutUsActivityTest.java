/*
 * Robolectric tests of AboutUsActivity. The title bar's option button must start an SMS composer
 * carrying the share text, and both the back key and the title bar's back button must finish the
 * screen with RESULT_OK.
 */
package com.norlanix.fb.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	@Test
	public void shareOpensTheSmsComposerWithThePresetText() throws Exception {
		AppHost.prepare();
		AboutUsActivity about = AppHost.launch(AboutUsActivity.class, new Intent());
		about.findViewById(R.id.btn_option_titlebar).performClick();
		Intent sms = shadowOf(about).getNextStartedActivity();
		// The composer is reached through ACTION_VIEW with the mms-sms type, and the body ends
		// with the site link.
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").endsWith("http://www.app.example"));
	}

	@Test
	public void backReturnsOk() throws Exception {
		AppHost.prepare();
		AboutUsActivity about = AppHost.launch(AboutUsActivity.class, new Intent());
		// onKeyDown is called directly; a second instance is launched because the first one is
		// already finishing.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
		assertTrue(about.isFinishing());
		AboutUsActivity again = AppHost.launch(AboutUsActivity.class, new Intent());
		again.findViewById(R.id.btn_back_titlebar).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(again.isFinishing());
	}
}
