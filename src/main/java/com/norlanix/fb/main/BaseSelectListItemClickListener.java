/*
 * Makes the list single-choice: a tap resets every row's icon flag to "0", sets the tapped row's
 * flag to "1" and redraws, so exactly one row holds "1" afterwards.
 */
package com.norlanix.fb.main;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.po.SelectRadioPo;

/**
 * 基础单选
 * @Description: 基础单选
 * @File: BaseSelectListItemClickListener.java 
 *
 */
final class BaseSelectListItemClickListener implements AdapterView.OnItemClickListener {
	final BaseSelectListActivity activity;
	
	BaseSelectListItemClickListener(BaseSelectListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An absent or empty adapter ignores the tap.
		if (activity.adapter != null && activity.adapter.getCount() > 0) {
			// 单选操作
			for (int i = 0; i < activity.adapter.getCount(); i++) {
				final SelectRadioPo tmp = (SelectRadioPo) activity.adapter.getItem(i);
				tmp.setIcon("0");
			}
			final SelectRadioPo item = (SelectRadioPo) activity.adapter.getItem(position);
			item.setIcon("1");
			// 刷新
			activity.adapter.notifyDataSetChanged();
		}
	}

}
