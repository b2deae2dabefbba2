/*
 * Back-button handler for the recommend-app screen: a click on btn_back_titlebar closes
 * RecommendAppActivity with RESULT_OK, and clicks from any other view are ignored.
 */
package com.norlanix.fb.more;

import android.app.Activity;
import android.view.View;

import com.norlanix.fb.R;

final class RecommendBackListener
	implements View.OnClickListener
{
	final RecommendAppActivity activity;
	
	RecommendBackListener(RecommendAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (R.id.btn_back_titlebar == v.getId())
		{
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
