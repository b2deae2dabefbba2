package com.norlanix.fb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norlanix.fb.main.LoadingActivity;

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
		Activity next = AppHost.launchNext(loading);
		System.out.println("start-up led to " + next.getClass().getSimpleName());
		for (String request : ServerReplacement.requests()) {
			System.out.println("  " + request);
		}
	}
}
