/*
 * Robolectric tests of FeedbackActivity's submit path. launch saves the device id pref, and submit
 * fills both fields and clicks commit; the tests then read the toast, the fields and what
 * ServerReplacement recorded. The activity keeps a class-wide submitEnabled guard, so a second
 * click is dropped while a post runs, and every outcome (success, failure or a failed check) must
 * release it. Success is detected by the proposal field being cleared.
 */
package com.norlanix.fb.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.norlanix.fb.AppHost;
import com.norlanix.fb.R;
import com.norlanix.util.PrefsUtil;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	static final String EMAIL = "user@example.com";

	@After
	public void stopServer() {
		ServerReplacement.stop();
	}

	static FeedbackActivity launch() throws Exception {
		Application app = AppHost.prepare();
		// The saved id 7 is what the server must receive as imei_id.
		PrefsUtil.putInt(app, "pref.server_imei_id", 7); // 注册时保存的id
		return AppHost.launch(FeedbackActivity.class, new Intent());
	}

	static void submit(FeedbackActivity activity, String proposal, String contact) {
		activity.proposalEdit.setText(proposal);
		activity.contactEdit.setText(contact);
		activity.commitButton.performClick();
	}

	@Test
	public void validFeedbackReachesTheServerAndClearsTheFields() throws Exception {
		FeedbackActivity activity = launch();
		submit(activity, "很好用", EMAIL);
		assertTrue(AppHost.waitFor(() -> activity.proposalEdit.getText().length() == 0));
		Map<String, String> kept = ServerReplacement.feedback().get(0);
		assertEquals("7", kept.get("imei_id"));
		assertEquals("1", kept.get("type"));
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		// The info field is the proposal prefixed, in brackets, with the platform, the app name
		// and the installed version.
		assertEquals("【android " + activity.getString(R.string.app_name) + " v" + version + "】很好用", kept.get("info"));
		assertEquals(EMAIL, kept.get("email"));
		assertEquals("", activity.contactEdit.getText().toString());
		assertEquals("感谢您的宝贵意见! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guardDropsASecondClickUntilTheFirstCompletes() throws Exception {
		FeedbackActivity activity = launch();
		submit(activity, "第一条", EMAIL);
		// The second click arrives while the first post is still out, so only one feedback is
		// recorded.
		submit(activity, "第二条", EMAIL);
		assertTrue(AppHost.waitFor(() -> activity.proposalEdit.getText().length() == 0));
		assertEquals(1, ServerReplacement.feedback().size());
		// A fresh instance can still submit, which shows the static guard was released after the
		// first post.
		FeedbackActivity next = AppHost.launch(FeedbackActivity.class, new Intent());
		submit(next, "第三条", EMAIL);
		assertTrue(AppHost.waitFor(() -> ServerReplacement.feedback().size() == 2));
	}

	@Test
	public void failedPostToastsAndReleasesTheGuard() throws Exception {
		FeedbackActivity activity = launch();
		// With the server down the post fails, the timeout toast shows and the proposal is kept
		// for another try.
		ServerReplacement.stop();
		submit(activity, "很好用", EMAIL);
		assertTrue(AppHost.waitFor(() -> "提交意见超时了，请重新提交! ".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("很好用", activity.proposalEdit.getText().toString());
		// a server that answers with an error fails the same way
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		failing.createContext("/", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
		failing.start();
		try {
			// Clearing the toasts stops the wait from passing on the toast left by the first
			// failure.
			ShadowToast.reset();
			activity.commitButton.performClick();
			assertTrue(AppHost.waitFor(() -> "提交意见超时了，请重新提交! ".equals(ShadowToast.getTextOfLatestToast())));
			assertEquals("很好用", activity.proposalEdit.getText().toString());
		} finally {
			// Stopping with no delay frees port 8080 before ServerReplacement starts again.
			failing.stop(0);
		}
		ServerReplacement.start();
		// This click reaching the server shows that neither failure left the guard held.
		activity.commitButton.performClick();
		assertTrue(AppHost.waitFor(() -> ServerReplacement.feedback().size() == 1));
	}

	@Test
	public void eachCheckToastsAndSendsNothing() throws Exception {
		Application app = AppHost.prepare();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		FeedbackActivity activity = AppHost.launch(FeedbackActivity.class, new Intent());
		submit(activity, "很好用", EMAIL);
		assertEquals("没有网络,无法提交意见!", ShadowToast.getTextOfLatestToast());
		// Restoring the network and broadcasting the connectivity change sets networkAvailable
		// again before the field checks run.
		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.waitFor(() -> activity.networkAvailable);

		// Each case fails one check in turn: a blank proposal, a blank contact, a malformed email,
		// then an email that is too long.
		String[][] cases = { { " ", EMAIL, "请填写意见!" }, { "很好用", " ", "请输入您的联系方式(Email)! " },
				{ "很好用", "not-an-email", "请正确输入您的Email地址! " },
				{ "很好用", "abcdefghijklmnopqrstuvwxyz@example.com", "您输入的联系方式太长了，请重新输入! " } };
		for (String[] c : cases) {
			submit(activity, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The contact field is empty after the too-long case, so that check clears it.
		assertEquals("", activity.contactEdit.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// After the looper is idled the guard is set again, and no request was sent by any case.
		assertTrue(FeedbackActivity.submitEnabled);
		assertTrue(ServerReplacement.requests().isEmpty());
	}
}
