/*
 * Reads device identifiers and returns an empty string when a lookup fails.
 */
package com.norlanix.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {

	/** 手机IMEI, 取不到时为"" */
	public static String getImei(Context context) {
		String imei = null;
		try {
			// Without the phone permission this throws SecurityException, which is logged, and the
			// result falls back to "".
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imei != null ? imei : "";
	}

	/** 本机IP地址, 取不到时为"" */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte address is IPv4, so IPv6 and loopback addresses are skipped, and
					// the first match on any interface wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
