/*
 * Applies image-download results to the selection list's rows on the handler's thread. Each
 * message's tag is matched against each row's title text, and only the first matching row gets its
 * extra value set before the list is redrawn.
 */
package com.norlanix.fb.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.fb.po.SelectRadioPo;

/**
 * 基础操作类，异步处理
 * @Description: 基础操作类，异步处理
 * @File: BaseSelectListHandler.java 
 *
 */
final class BaseSelectListHandler extends Handler {

	final BaseSelectListActivity activity;
	
	BaseSelectListHandler(BaseSelectListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {

		if (-9999 == msg.what) {
			//图片下载完成
			Bundle bundle = msg.getData();
			// Success messages carry the tag in their data bundle and the image value in obj;
			// without the tag key nothing changes.
			if (bundle.containsKey("DOWNIMG_TAG")) {
				final String tag = bundle.getString("DOWNIMG_TAG");
				if (activity.adapter != null && activity.adapter.getCount() > 0) {
					for (int i = 0; i < activity.adapter.getCount(); i++) {
						final SelectRadioPo item = (SelectRadioPo) activity.adapter.getItem(i);
						
						// Appending "" turns the title into text, so a null title compares as
						// "null".
						if (tag.equals(item.getTitle() + "")) {
							item.setExtra(msg.obj.toString());
							activity.adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		} else if (10 == msg.what) {
			//图片下载失败
			final String tag = (String) msg.obj;
			for (int i = 0; i < activity.adapter.getCount(); i++) {
				final SelectRadioPo item = (SelectRadioPo) activity.adapter.getItem(i);
				
				if (tag.equals(item.getTitle() + "")) {
					// Failure messages carry the tag itself in obj, and the matching row gets the
					// fixed value "no_Image".
					item.setExtra("no_Image");
					activity.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		
	}

}
