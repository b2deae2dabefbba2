/*
 * Reports the feedback POST result to FeedbackActivity's uiHandler as message 15 on failure or 16
 * on success; FeedbackHandler acts on both.
 */
package com.norlanix.fb.more;

import com.norlanix.util.PostCallback;

final class FeedbackCallback
	implements PostCallback
{
	final FeedbackActivity activity;
	
	FeedbackCallback(FeedbackActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFailure()
	{
		activity.uiHandler.sendEmptyMessage(15);
	}

	@Override
	public final void onSuccess()
	{
		activity.uiHandler.sendEmptyMessage(16);
	}
}
