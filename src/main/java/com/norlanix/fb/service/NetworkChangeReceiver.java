/*
 * Watches connectivity broadcasts for LocationService and keeps service.networkAvailable up to
 * date. When the network comes back, it registers the location listener again and starts the map
 * manager so locating resumes. Losing the network only updates the flag.
 */
package com.norlanix.fb.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.norlanix.util.NetUtil;
import com.norlanix.fb.broadcastreceiver.NetWorkStateChangeReceiver;

final class NetworkChangeReceiver extends NetWorkStateChangeReceiver {

    final LocationService service;

    NetworkChangeReceiver(LocationService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean available = NetUtil.isNetworkAvailable(service);
            // Acting only on a change stops repeated broadcasts with the same state from
            // registering the listener again.
            if (available != service.networkAvailable) {
                Log.i("LocationService", "网络状态发生变化..." + available);
                service.networkAvailable = available;

                if (service.networkAvailable) {
                    service.locationManager.requestLocationUpdates(service.locationListener);
                    service.mapManager.start();
                }
            }
        }
    }
}
