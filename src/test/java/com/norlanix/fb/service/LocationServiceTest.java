/*
 * Robolectric test that starts LocationService the way the app does at start-up. It then checks
 * what a finished locate leaves behind: the coordinates, address and city in preferences, the
 * location and city broadcasts, and a service that stopped itself. run drives create, one start
 * command and the connectivity broadcast. locate adds the app's own intent and blocks until the
 * success preference is set. The local server is stopped after every test.
 */
package com.norlanix.fb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.norlanix.fb.AppHost;
import com.norlanix.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
	@After
	public void stopServer() {
		// Without this, the next test's ServerReplacement.start finds the servers still running
		// and returns early. This test's recorded requests would then survive, because only a
		// fresh start clears them.
		ServerReplacement.stop();
	}

	/** Runs the service for the intent the app sends, then the device's sticky connectivity broadcast. */
	public static LocationService run(Intent intent) {
		// create() and startCommand(0, 1) run onCreate and then onStartCommand with no flags and
		// start id 1, as the system would for a started service.
		LocationService service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1).get();
		// Sent after the start, so a receiver the service registered during create or the start
		// command gets it. Being sticky, it also reaches a receiver registered later.
		service.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return service;
	}

	/** As BaseActivity.startLocationService starts it at start-up; waits for the city. */
	public static LocationService locate() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		LocationService service = run(new Intent("com.norlanix.fb.service.LocationService")
				.addCategory("android.intent.fb.service").setPackage(app.getPackageName()));
		// The boolean that waitFor returns is ignored here, so a preference that never turns true
		// shows up only as failing assertions in the caller.
		AppHost.waitFor(() -> PrefsUtil.getBoolean(app, "pref.helplocation_issuccess"));
		return service;
	}

	@Test
	public void storesFixAndCityThenStops() throws Exception {
		Application app = AppHost.prepare();
		LocationService service = locate();
		// The fix is read back as a float preference, hence the 1e-4 tolerance against AppHost's
		// coordinates.
		assertEquals(AppHost.LAT, PrefsUtil.getFloat(app, "pref.helplocation_latiude"), 1e-4);
		assertEquals(AppHost.LNG, PrefsUtil.getFloat(app, "pref.helplocation_longtitude"), 1e-4);
		// This is the address MKSearch.reverseGeocode builds for a point nearest its 北京市 row.
		// Province and city are equal, so the province is left out and only city plus district
		// remain.
		assertEquals("北京市东城区", PrefsUtil.getString(app, "pref.helplocation_address"));
		assertEquals("北京市", PrefsUtil.getString(app, "pref.last_city"));
		assertEquals(1, PrefsUtil.getInt(app, "pref.last_city_id"));
		List<String> sent = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sent.add(i.getAction());
		}
		assertTrue(sent.contains("com.norlanix.fb.broadcastreceiver.LocationReceiver"));
		assertTrue(sent.contains("com.norlanix.fb.broadcastreceiver.LocationCityReceiver"));
		// True only if the service called stopSelf itself; nothing in this test stops it.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
