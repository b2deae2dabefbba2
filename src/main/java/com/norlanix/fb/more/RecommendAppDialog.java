/*
 * Item click listener that reads the clicked RecommendPo from the activity's recommendList and
 * shows a dialog with its title and summary, an open button and a cancel button.
 */
package com.norlanix.fb.more;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.fb.po.RecommendPo;

/**
 * 点击推荐应用时弹出的对话框: 打开应用地址或取消
 */
final class RecommendAppDialog
	implements AdapterView.OnItemClickListener
{
	final RecommendAppActivity activity;
	
	RecommendAppDialog(RecommendAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes recommendList directly, with no offset, so the list and the view
		// must be in the same order.
		RecommendPo po = (RecommendPo) activity.recommendList.get(position);
		new AlertDialog.Builder(activity).setTitle(po.getTitle()).setMessage(po.getSummary())
				.setPositiveButton("打开", new DialogOpenListener(this, po))
				.setNegativeButton("取消", new DialogCancelListener(this)).show();
	}
}
