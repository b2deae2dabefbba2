// Stand-in for the Qumi ad SDK's QumiSdk (what ConnectTask calls): no ad service here.
package com.ixvarex;

public class QumiSdk {
	static boolean connected;

	static String getConnectParams() {
		return "";
	}

	static void onConnected() {
		connected = true;
	}
}
