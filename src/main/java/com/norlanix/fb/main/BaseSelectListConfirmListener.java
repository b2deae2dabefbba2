package com.norlanix.fb.main;

import android.content.Intent;
import android.view.View;

import com.norlanix.fb.po.SelectRadioPo;
import com.norlanix.util.ToastUtil;

/**
 * 确认监听
 * @Description: 确认监听
 * @File: BaseSelectListConfirmListener.java 
 *
 */
final class BaseSelectListConfirmListener implements View.OnClickListener {

	final BaseSelectListActivity activity;
	
	BaseSelectListConfirmListener(BaseSelectListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		//确定按钮
		if (activity.adapter.hasCheckedItem()) {
			// 判断至少选择了一项
			Intent intent = activity.getIntent();

			// 存值
			int position_item = activity.adapter.getCheckedPosition();
			// Only reached after hasCheckedItem, so the selected position names a real row.
			SelectRadioPo item = (SelectRadioPo) activity.adapter.getItem(position_item);
			//这里放入code
			intent.putExtra("id", item.getTitle());
			intent.putExtra("txt", item.getValue());
			//放入选项备注
			intent.putExtra("itemRemark", item.getDesc());
			
			// The launching intent is reused, so any extras it already carried go back along with
			// these.
			intent.putExtra("selectButtonId", activity.buttonId);
			// Code 1 with data marks a confirmed choice; cancel returns -1 without data.
			activity.setResult(1, intent);
			// 返回上一页面
			activity.finish();
		} else {
			ToastUtil.showToast(activity, "请选择一个选项! ");
		}

	}

}
