/*
 * Saves the image and link url prefixes, the common-bank limit and the recommend display flag from
 * the server. It then posts message 31 so LoadingHandler continues with the system config, after a
 * failure and after a parsed response alike.
 */
package com.norlanix.fb.main;

import android.util.Log;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadingImageConfigCallback implements RequestCallback {
	final LoadingActivity activity;

	LoadingImageConfigCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		MessageUtil.sendMessage(activity.handler, 31);
	}

	@Override
	public final void onSuccess(String result) throws JSONException {
		Log.i("LoadingActivity", "result......."+result);
		final LoadingActivity activity = this.activity;
		
		// A null or empty body keeps the values stored earlier; a body lacking any of the four
		// keys throws before 31 is posted.
		if (result != null && result.length() > 0) {
			final JSONObject obj = new JSONObject(result);

			PrefsUtil.putString(activity, "pref.host_url_image_prefix", obj.getString("img_prefix"));
			PrefsUtil.putString(activity, "pref.host_url_link_prefix", obj.getString("link_img_prefix"));
			PrefsUtil.putInt(activity, "pref.commonbank_limit", obj.getInt("commonbanklimit"));
			
			PrefsUtil.putInt(activity, "pref.recommend_display", obj.getInt("recommend_display"));
		}

		MessageUtil.sendMessage(activity.handler, 31);
	}
}
