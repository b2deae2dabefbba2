/*
 * Decides whether to offer an update by comparing the server's version code with the installed
 * one. A newer server code posts message 3 carrying the download url and update text, which
 * LoadingHandler shows as a dialog.
 */
package com.norlanix.fb.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norlanix.util.AppUtil;
import com.norlanix.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadingUpdateCallback implements RequestCallback {
	final LoadingActivity activity;

	LoadingUpdateCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		// A failure, an empty body and a server code not above the installed one all end in
		// checkRegistered.
		LoadingActivity.checkRegistered(activity);
	}

	@Override
	public final void onSuccess(String result) throws JSONException {
		Log.i("LoadingActivity", "result" + result);

		if (result != null && result.length() > 0) {
			final JSONObject obj = new JSONObject(result);

			// A body without a code key posts nothing and does not reach checkRegistered.
			if (obj.has("code")) {

				// Installed 12 against server 13 posts message 3; 13 against 13 goes on to
				// checkRegistered.
				final int serverVersionCode = obj.getInt("code");
				final int installedVersionCode = AppUtil.getVersionCode(activity, "com.norlanix.fb");

				// 提示升级
				if (installedVersionCode < serverVersionCode) {
					final String info = obj.getString("info");
					final String url = obj.getString("url");

					final Handler h = activity.handler;
					final Message m = h.obtainMessage();
					m.what = 3;
					final Bundle b = new Bundle();
					// param1 must be the url and param2 the text, the order in which
					// LoadingHandler passes them to showUpdateDialog.
					b.putString("param1", url);
					b.putString("param2", info);
					m.setData(b);
					h.sendMessage(m);

				} else {
					LoadingActivity.checkRegistered(activity);
				}
			}

		} else {
			LoadingActivity.checkRegistered(activity);
		}
	}
}
