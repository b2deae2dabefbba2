/*
 * Generic web page screen set up entirely from intent extras: the first child of the root layout
 * is treated as the title bar and takes its background, height, text and text size from the
 * extras, then the WebView loads the url extra. Any click delivered to this listener, including
 * the back button, finishes the activity.
 */
package com.norlanix.mimigoModule.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.fb.R;

/**
 * 带标题栏的网页
 */
public class ShowWebActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mimigo_web);
		// Extras must be present, since getExtras returns null for an intent without any and every
		// read below dereferences the bundle.
		Bundle bundle = getIntent().getExtras();
		LinearLayout root = (LinearLayout) findViewById(R.id.layout_mimigo_web);
		View titleBar = root.getChildAt(0);
		titleBar.setBackgroundResource(bundle.getInt("title_bg"));
		ViewGroup.LayoutParams params = titleBar.getLayoutParams();
		// The height is applied in raw pixels, and a missing title_Hight extra gives 0.
		params.height = bundle.getInt("title_Hight");
		titleBar.setLayoutParams(params);
		TextView titleText = (TextView) findViewById(R.id.text_titlebar);
		titleText.setText(bundle.getString("title"));
		// The one-argument setTextSize treats the value as scaled pixels.
		titleText.setTextSize(bundle.getInt("title_text_size"));
		View backButton = findViewById(R.id.btn_back_titlebar);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview_mimigo_web);
		// 链接在本页内打开; 否则交给系统浏览器
		if (bundle.getBoolean("isShouldOverrideUrl")) {
			webView.setWebViewClient(new WebViewClient());
		}
		webView.loadUrl(bundle.getString("url"));
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
