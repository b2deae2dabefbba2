/*
 * Receives the result of the recommendation request. Failure shows the retry state. Success parses
 * the response into activity.recommendList, then posts message 13 so the handler renders it. A
 * JSONException from parsing propagates before 13 is sent.
 */
package com.norlanix.fb.more;

import org.json.JSONException;

import com.norlanix.util.RequestCallback;

final class RecommendRequestCallback
	implements RequestCallback
{
	final RecommendAppActivity activity;
	
	RecommendRequestCallback(RecommendAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFailure()
	{
		RecommendAppActivity.showRetry(activity);
	}

	@Override
	public final void onSuccess(String returnStr)
		throws JSONException
	{
		activity.recommendList = 
			RecommendAppActivity.parseRecommendList(returnStr);
		activity.uiHandler.sendEmptyMessage(13);
	}
}
