/*
 * Handles the About Us screen's title-bar clicks. The back button closes AboutUsActivity with
 * RESULT_OK. The option button opens a messaging screen prefilled with a fixed share text. The
 * listener keeps the activity it was built with and picks the action by the clicked view's id.
 */
package com.norlanix.fb.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlanix.fb.R;

final class AboutUsClickListener
	implements View.OnClickListener
{
	final AboutUsActivity activity;

	AboutUsClickListener(AboutUsActivity act)
	{
		this.activity = act;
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
        else if (R.id.btn_option_titlebar == i)
        {
        	// The share text travels in the sms_body extra, and the explicit MIME type set below
        	// selects the messaging directory type for the intent.
        	Uri smsToUri = Uri.parse("tel:");
        	Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        	mIntent.putExtra("sms_body", "\u6211\u6b63\u5728\u4f7f\u7528\u3010\u8f7b\u677e\u627e\u94f6\u884c\u3011\u624b\u673a\u5ba2\u6237\u7aef\uff0c\u56fd\u5185\u6570\u767e\u5bb6\u94f6\u884c\u7684\u7f51\u70b9\u5b9a\u4f4d\u67e5\u8be2\u53ca\u94f6\u884c\u5ba2\u6237\u7535\u8bdd\u67e5\u8be2\uff0c\u6570\u636e\u5168\uff0c\u5b9a\u4f4d\u7cbe\u786e\u3002\u662f\u76ee\u524d\u540c\u7c7b\u4ea7\u54c1\u4e2d\u6211\u89c9\u5f97\u505a\u7684\u6700\u597d\u7684\u3002\u4f60\u4e5f\u8bd5\u8bd5\u5427\uff1ahttp://www.app.example");
        	mIntent.setType("vnd.android-dir/mms-sms");
        	this.activity.startActivity(mIntent);
        }
    }
}
