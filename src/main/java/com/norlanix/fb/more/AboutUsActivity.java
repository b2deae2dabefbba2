/*
 * Shows the about screen: loadData inflates the layout, finds the title bar views, sets the title
 * and makes the share button visible. The back and share buttons both go to one shared click
 * listener. The back key returns RESULT_OK and closes the screen.
 */
package com.norlanix.fb.more;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;

public class AboutUsActivity extends BaseActivity {

	// 头部栏项
	TextView titleText;
	ImageButton backButton;
	ImageButton shareButton;
		
	/**
	 * One listener serves both buttons and is built with this activity so it can act on it.
	 */
	View.OnClickListener clickListener = new AboutUsClickListener(this);
	
	@Override
	public final void initViews() {
		
	}

	@Override
	public final void loadData() {
		
		setContentView(R.layout.activity_aboutus);
		
		titleText = (TextView) findViewById(R.id.text_titlebar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		shareButton = (ImageButton) findViewById(R.id.btn_option_titlebar);
		
		com.umeng.analytics.MobclickAgent.onEvent(this, "ABOUTUS");

		titleText.setText(getString(R.string.text_aboutus));
		backButton.setOnClickListener(clickListener);
		
		/**
		 * 设置关于我们内部页面，分享按钮处于显示状态
		 */
		shareButton.setBackgroundResource(R.drawable.btn_share);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(clickListener);
		
	}

	
	@Override
	public final void onRelease() {
		
	}

	@Override
	public final void onBackKey() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
}
