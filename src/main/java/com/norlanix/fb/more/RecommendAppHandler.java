/*
 * Handles RecommendAppActivity's messages. 9 toasts msg.obj, 13 renders the parsed list, and 12
 * shows the loading state and requests again. -9999 writes a row's image value and 10 marks a row
 * as having no image. Rows are Maps inside activity.adapter keyed by RecommendAdapter.keys, so
 * updates change them in place and then notify the adapter.
 */
package com.norlanix.fb.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.fb.more.adapter.RecommendAdapter;
import com.norlanix.fb.po.RecommendPo;
import com.norlanix.util.ToastUtil;

import java.util.Map;

final class RecommendAppHandler
	extends Handler
{
	final RecommendAppActivity activity;
	
	RecommendAppHandler(RecommendAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (9 == msg.what)
		{
			ToastUtil.showToast(activity, msg.obj.toString());
		}
		else if (13 == msg.what)
		{
			RecommendAppActivity.showRecommendList(activity);
		}
		
		// This is a new if chain, not part of the one above, so 9 and 13 are also checked here and
		// simply match nothing.
		if (-9999 == msg.what)
		{
			Bundle b = msg.getData();
			
			if (!b.containsKey("DOWNIMG_TAG"))
			{
				return;
			}
			
			String tag = b.getString("DOWNIMG_TAG");
			
			if ((activity.adapter == null) || (activity.adapter.getCount() <= 0))
			{
				return;
			}
			
			for (int i = 0; i < activity.adapter.getCount(); i++)
			{
				Map item = (Map)activity.adapter.getItem(i);
				
				// Every row whose keys[4] tag equals the bundle's DOWNIMG_TAG gets msg.obj's
				// string in keys[1]; the adapter is notified once after the loop.
				if (tag.equals(item
						.get(RecommendAdapter.keys[4])))
				{
					item.put(RecommendAdapter.keys[1], msg.obj.toString());
				}
			}
			
			activity.adapter.notifyDataSetChanged();
		}
		else if (10 == msg.what)
		{
			RecommendPo po = (RecommendPo)msg.obj;
			
			if ((activity.adapter == null) || (activity.adapter.getCount() <= 0))
			{
				return;
			}
			
			for (int i = 0; i < activity.adapter.getCount(); i++)
			{
				Map item = (Map)activity.adapter.getItem(i);
				
				// The stored id is a String, so the numeric id is turned into one by appending an
				// empty string; only the first matching row is marked, then the method returns.
				if (((String)item.get(RecommendAdapter.keys[0])).equals(po.getId() + ""))
				{
					item.put(RecommendAdapter.keys[1], "no_Image");
					activity.adapter.notifyDataSetChanged();
					return;
				}
			}
		}
		else if (12 == msg.what)
		{
			activity.showLoading();
			activity.requestRecommendations();
		}
    }
}
