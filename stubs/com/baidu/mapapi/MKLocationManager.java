// Stand-in for the Baidu map SDK's MKLocationManager: hands Android's last known GPS (else network) fix to its listeners on the main thread.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean running;

	MKLocationManager(Context context) {
		this.context = context;
	}

	void setRunning(boolean on) {
		boolean resumed = on && !running;
		running = on;
		if (resumed) {
			for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
				deliver(l);
			}
		}
	}

	/**
	 * Here each registration or resume yields at most one fix, Android's last known one, whereas
	 * the SDK keeps reporting fixes while it runs.
	 */
	public boolean requestLocationUpdates(LocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		deliver(listener);
		return true;
	}

	public boolean removeUpdates(LocationListener listener) {
		return listeners.remove(listener);
	}

	private void deliver(final LocationListener listener) {
		main.post(() -> {
			if (!running || !listeners.contains(listener)) {
				return;
			}
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null) {
				fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (fix != null) {
				listener.onLocationChanged(fix);
			}
		});
	}
}
