/*
 * Item click listener for one page of recommended apps: it offsets the clicked position by
 * firstIndex into the activity's recommendList and shows a dialog with that app's title and
 * summary, an open button and a cancel button.
 */
package com.norlanix.fb.main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.po.RecommendPo;

/**
 * 点击推荐应用图标时弹出的对话框: 打开应用地址或取消
 */
final class RecommendDialog implements AdapterView.OnItemClickListener {
	final BankTelephoneActivity context;
	// 本页第一个应用在推荐列表中的位置
	private final int firstIndex;

	RecommendDialog(BankTelephoneActivity context, int firstIndex) {
		this.context = context;
		this.firstIndex = firstIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// E.g. with firstIndex 8, position 2 reads element 10.
		RecommendPo po = (RecommendPo) context.recommendList.get(firstIndex + position);
		new AlertDialog.Builder(context).setTitle(po.getTitle()).setMessage(po.getSummary())
				.setPositiveButton("打开", new RecommendDialogClickListener(this, po))
				.setNegativeButton("取消", new DismissDialogListener(this)).show();
	}
}
