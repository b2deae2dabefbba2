/*
 * Builds a menu screen of five rows. Each row holds a child text view with the same id, and that
 * view's text is set to the row's label. All rows share one click listener built with this
 * activity. The back key is passed to the base class's handleBackPress.
 */
package com.norlanix.fb.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;

public class MoreActivity extends BaseActivity {

	
	// 头部栏项
	TextView titleText;
	
	// 子项
	RelativeLayout settingItem;
	RelativeLayout updateItem;
	RelativeLayout recommendItem;
	RelativeLayout feedbackItem;
	RelativeLayout aboutItem;
	
	// 监听器
	View.OnClickListener clickListener = new MoreClickListener(this);

	
	@Override
	public final void initViews() {
		
	}

	@Override
	public final void loadData() {
		
		// The layout must be inflated first so the lookups below find the rows.
		setContentView(R.layout.activity_more);
		
		titleText = (TextView) findViewById(R.id.text_titlebar);
		
		// Each row is found by its own id, and its title is then looked up inside that row. The
		// title id repeats across rows, so a lookup on the activity would only reach one of them.
		settingItem = (RelativeLayout) findViewById(R.id.btn_setuseful_bank_more);
		updateItem = (RelativeLayout) findViewById(R.id.btn_update_bankdata_more);
		recommendItem = (RelativeLayout) findViewById(R.id.btn_gorecommendapp_more);
		feedbackItem = (RelativeLayout) findViewById(R.id.btn_feedback_more);
		aboutItem = (RelativeLayout) findViewById(R.id.btn_aboutus_more);

		com.umeng.analytics.MobclickAgent.onEvent(this, "MORE");

		// 设置头部栏头标
		titleText.setText(getString(R.string.text_more));
		
		// 设置独立项
		((TextView) settingItem.findViewById(R.id.title_view_item_more)).setText(getText(R.string.text_setuseful_bank));
		((TextView) updateItem.findViewById(R.id.title_view_item_more)).setText(getText(R.string.text_update_bankdata));
		((TextView) recommendItem.findViewById(R.id.title_view_item_more)).setText(getText(R.string.text_recommendapp));
		((TextView) feedbackItem.findViewById(R.id.title_view_item_more)).setText(getText(R.string.text_feedback));
		((TextView) aboutItem.findViewById(R.id.title_view_item_more)).setText(getText(R.string.text_aboutus));
		
		// 添加监听器
		settingItem.setOnClickListener(clickListener);
		updateItem.setOnClickListener(clickListener);
		recommendItem.setOnClickListener(clickListener);
		feedbackItem.setOnClickListener(clickListener);
		aboutItem.setOnClickListener(clickListener);
		
	}

	@Override
	public final void onRelease() {
		
	}

	@Override
	public final void onBackKey() {
		super.handleBackPress(this);
	}

}
