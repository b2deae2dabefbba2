/*
 * Shows the main product page. loadData builds the title bar and hands the content area to a
 * MainPageController, giving it the pixel heights of the title bar and tab indicator backgrounds
 * plus a listener, then starts it. The static helpers start, for result with request code 1,
 * either the category screen or a product list. The list gets click_type, click_id and title
 * extras, which MiMiGoProductListActivity reads in initViews. A pre-draw listener on the loading
 * image starts its frame animation only once the view is about to draw.
 */
package com.norlanix.fb.mimigo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.mimigoModule.controller.MainPageController;
import com.norlanix.util.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

public class MiMiGoMainActivity extends BaseActivity implements android.view.ViewTreeObserver.OnPreDrawListener{
	ImageView loadingImage;
	TextView titleText;
	MainPageController contentController;
	ImageButton listButton;
	
	// opens the category list; used by the page's listeners
	static void openProductTypes(MiMiGoMainActivity activity) {
		ActivityUtil.startActivityForResult(activity, MiMiGoProductTypeActivity.class, 1);
	}
	
	// opens the product list for a clicked entry; used by the page's listeners
	static void openProductList(MiMiGoMainActivity activity, String clickType, String clickId, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("click_type", clickType);
		bundle.putString("click_id", clickId);
		bundle.putString("title", title);
		ActivityUtil.startActivityForResult(activity, MiMiGoProductListActivity.class, 1, bundle);
	}
	
	@Override
	public final void initViews() {
		
	}

	@Override
	public final void loadData() {
		MobclickAgent.onEvent(this, "MIMIGOU");
		setContentView(R.layout.activity_mimigo_main);
		this.loadingImage = (ImageView)this.findViewById(R.id.image_loading_mimigo);
		this.titleText = (TextView)this.findViewById(R.id.text_titlebar);
		this.listButton = (ImageButton)this.findViewById(R.id.btn_option_titlebar);
		this.titleText.setText("眯眯购");
		// The frame animation is started from the pre-draw callback rather than here. The listener
		// stays registered, so start is called on every draw pass.
		this.loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		this.listButton.setVisibility(View.VISIBLE);
		this.listButton.setBackgroundResource(R.drawable.btn_list);
		this.listButton.setOnClickListener(new ListButtonClickListener(this));
		// Both bitmaps are decoded only to read their heights, which the controller receives as
		// size inputs.
		Bitmap titlebgBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_titlebar);
		Bitmap tabbgBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_tab1_indicator_nor);
		this.contentController = new MainPageController(this,titlebgBitmap.getHeight(),tabbgBitmap.getHeight(),new MainPageListener(this));
		// The network flag is handed over before load, and onRelease passes it again later.
		this.contentController.setNetworkAvailable(this.networkAvailable);
		this.contentController.load();
	}

	@Override
	public final void onBackKey() {
		super.handleBackPress(this);
	}

	@Override
	public final void onRelease() {
		// Passes the current inherited networkAvailable flag to the controller again.
		this.contentController.setNetworkAvailable(this.networkAvailable);
	}

	@Override
	public boolean onPreDraw() {
		((AnimationDrawable)this.loadingImage.getBackground()).start();
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
