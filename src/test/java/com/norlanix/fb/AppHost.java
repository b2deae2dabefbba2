/*
 * Plays the device's part in Robolectric tests. prepare starts ServerReplacement, mounts external
 * storage, grants every permission the manifest requests and sets a GPS location. launch and
 * launchNext create activities through their full lifecycle, and waitFor drives the main looper
 * while real worker threads run. Tests call prepare before launching anything and stop the server
 * themselves.
 */
package com.norlanix.fb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.ServerReplacement;

/** The host's part, as the device does it: server, location, SD card, permissions, launching what the app starts. */
public final class AppHost {
	/**
	 * The location prepare sets, as latitude and longitude in degrees.
	 */
	public static final double LAT = 39.915, LNG = 116.404;

	private AppHost() {
	}

	/** Starts the server replacement, mounts the SD card, grants the manifest's permissions and sets a fix. */
	public static Application prepare() throws Exception {
		ServerReplacement.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The requested permissions are read back from the package manager, so the grant follows
		// the manifest and no list is kept here.
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		setLocation(LAT, LNG);
		return app;
	}

	public static void setLocation(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper, letting the app's worker threads finish, until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass runs everything posted to the main looper so far, including what worker
			// threads posted since the last pass. The 20 ms sleep between passes gives those
			// threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			// After the deadline it returns false instead of throwing, so callers wrap it in
			// assertTrue or ignore the result. waitFor(() -> true) simply idles the looper once.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, postCreate, resume and visible, so the
		// returned activity is on screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity launchNext(Activity from) throws ClassNotFoundException {
		// The intent is taken off the recorded list, so the same start is not launched twice.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent's component name, so only explicit intents can be
		// launched this way.
		return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}
}
