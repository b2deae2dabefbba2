/*
 * Handles the bank request made once the city is known. Failure shows the location error. Success
 * parses the response and posts the list as code 13, which NearBankHandler hands to
 * renderBankList.
 */
package com.norlanix.fb.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

final class NearBankCityCallback implements RequestCallback {
	final NearBankActivity activity;

	NearBankCityCallback(NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
		activity.showLocationError();
	}

	@Override
	public final void onSuccess(String resultStr) throws JSONException {

		Log.i("NearBankActivity", "resultStr.." + resultStr);

		ArrayList<HashMap<String, Object>> datas = activity
				.parseBanks(resultStr);
		MessageUtil.sendMessage(activity.handler, 13, datas);

	}

}
