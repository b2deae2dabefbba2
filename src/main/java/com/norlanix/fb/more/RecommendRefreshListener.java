/*
 * Any click posts message 12 to the activity's uiHandler, which shows loading and requests the
 * recommendations again.
 */
package com.norlanix.fb.more;

import android.view.View;

final class RecommendRefreshListener
	implements View.OnClickListener
{
	final RecommendAppActivity activity;
	
	RecommendRefreshListener(RecommendAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
    {
		activity.uiHandler.sendEmptyMessage(12);
    }
}
