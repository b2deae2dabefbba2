/*
 * Stores the bank-change notice from the server, then sends message 8, which LoadingHandler turns
 * into navigateNext, after a failure as well as after a handled response.
 */
package com.norlanix.fb.main;

import com.norlanix.util.PrefsUtil;
import com.norlanix.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadingBankChangeCallback implements RequestCallback {
	final LoadingActivity activity;

	LoadingBankChangeCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		activity.handler.sendEmptyMessage(8);
	}

	@Override
	public final void onSuccess(String result) throws JSONException {
		// An empty body skips parsing; a body missing either key throws before message 8 is sent.
		if (!"".equals(result)) {
			final JSONObject obj = new JSONObject(result);

			PrefsUtil.putInt(activity, "pref.bankchange_message_lastupdate", obj.getInt("lastupdate"));
			PrefsUtil.putString(activity, "pref.bankchange_message_info", obj.getString("info"));

		}
		activity.handler.sendEmptyMessage(8);
	}
}
