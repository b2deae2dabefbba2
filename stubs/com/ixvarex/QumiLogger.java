// Stand-in for the Qumi ad SDK's QumiLogger: logs to android.util.Log.
package com.ixvarex;

import android.util.Log;

public class QumiLogger {
	static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
