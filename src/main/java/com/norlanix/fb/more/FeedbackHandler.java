/*
 * Runs the feedback screen's messages: 9 shows msg.obj as a toast, 14 performs the submission, and
 * 15 and 16 are the failure and success outcomes sent by FeedbackCallback.
 */
package com.norlanix.fb.more;

import android.os.Handler;
import android.os.Message;

import com.norlanix.util.MessageUtil;
import com.norlanix.util.ToastUtil;

final class FeedbackHandler
	extends Handler
{
	final FeedbackActivity activity;
	
	FeedbackHandler(FeedbackActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if ((9 == msg.what))
		{
			ToastUtil.showToast(activity, msg.obj.toString());
		}
		else if ((14 == msg.what))
		{
			FeedbackActivity.submitFeedback(activity);
		}
		else if (15 == msg.what)
		{
			FeedbackActivity.submitEnabled = true;
			ToastUtil.showToast(activity, "提交意见超时了，请重新提交! ");
		}
		else if (16 == msg.what)
		{
			// Both outcomes reset submitEnabled so the button works again; success also clears
			// both inputs and sends its thank-you toast through message 9.
			FeedbackActivity.submitEnabled = true;
			activity.contactEdit.setText("");
			activity.proposalEdit.setText("");
			
			MessageUtil.sendMessage(activity.uiHandler, 9, "感谢您的宝贵意见! ");
		}
    }
}
