/*
 * Handles the feedback screen's buttons. Back finishes with RESULT_OK, and the commit button
 * starts a guarded submission. The static FeedbackActivity.submitEnabled flag lets only one
 * submission run at a time; FeedbackHandler opens it again after a timeout or a success.
 */
package com.norlanix.fb.more;

import android.app.Activity;
import android.view.View;

import com.norlanix.fb.R;
import com.norlanix.util.KeyboardUtil;
import com.norlanix.util.MessageUtil;

final class FeedbackClickListener
	implements View.OnClickListener
{
	final FeedbackActivity activity;
	
	FeedbackClickListener(FeedbackActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
    {
		int i = v.getId();

		if (R.id.btn_back_titlebar == i)
        {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
        }
        else
        {
	        if (v.getId() == R.id.btn_commit_feedback
	        		&& FeedbackActivity.submitEnabled)
	        {
	        	FeedbackActivity.submitEnabled = false;
	        	KeyboardUtil.hideKeyboard(activity);
	        	
	        	// Invalid input reopens the gate at once, while valid input hands the real
	        	// submission to message 14 on uiHandler.
	        	if (!FeedbackActivity.checkInput(activity))
	        	{
	        		FeedbackActivity.submitEnabled = true;
	        	}
	        	else
	        	{
	        		MessageUtil.sendMessage(activity.uiHandler, 14);
	        	}
	        }
        }
    }
}
