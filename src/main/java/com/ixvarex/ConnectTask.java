/*
 * Runnable that sends the SDK connect GET and, when it returns any non-null body, marks the SDK
 * connected and logs success.
 */
package com.ixvarex;

final class ConnectTask implements Runnable {
    final QumiSdk owner;
    ConnectTask(QumiSdk sdk) {
        this.owner = sdk;
    }
    
	public final void run() {
		QumiLogger.log("QuMiConnect", "starting connect call...");
		String result = HttpUtil.get("http://apt.ixvarex.com/api/sdk/connect?", QumiSdk.getConnectParams());
		if (result != null) {
		    QumiSdk.onConnected();
		    QumiLogger.log("QuMiConnect", "Successfully connected to qumi.");
		}
	}
}
