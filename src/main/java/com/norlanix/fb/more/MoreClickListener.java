/*
 * Routes clicks on the More screen's menu buttons. Four of them open sub-screens with request code
 * 1, so MoreActivity receives their results. The update button starts the bank data service
 * instead, and ids that match no button are ignored.
 */
package com.norlanix.fb.more;

import android.view.View;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.util.ActivityUtil;

final class MoreClickListener
	implements View.OnClickListener
{
	final MoreActivity activity;

	MoreClickListener(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (R.id.btn_setuseful_bank_more == v.getId())
		{
			ActivityUtil.startActivityForResult(activity, SetUsefulBankActivity.class, 
					1);
		}
		else if (R.id.btn_update_bankdata_more == v.getId())
		{
			BaseActivity.startBankDataService(activity);
		}
		else if (R.id.btn_gorecommendapp_more == v.getId())
		{
			ActivityUtil.startActivityForResult(activity, RecommendAppActivity.class, 
					1);
		}
		else if (R.id.btn_feedback_more == v.getId())
		{
			ActivityUtil.startActivityForResult(activity, FeedbackActivity.class, 
					1);
		}
		else if (R.id.btn_aboutus_more == v.getId())
		{
			ActivityUtil.startActivityForResult(activity, AboutUsActivity.class, 
					1);
		}
	}
}
