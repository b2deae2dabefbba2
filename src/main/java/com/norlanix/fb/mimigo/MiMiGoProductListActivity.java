/*
 * Shows a product list for one category or search key, inside a pull-to-refresh view, with a
 * drop-down dialog for choosing newest or most popular order. initViews copies click_type,
 * click_id, title and search_key from the launching intent. loadData binds the title bar, footer
 * and dialog views, hands the list to a ProductListController, sets that controller's fields
 * directly and then calls load. Both this activity and the controller hold the order type;
 * changeOrder updates both and reloads only on a real change. dialogOpen decides whether back or a
 * title tap closes the dialog or opens it. loadingImages holds the images whose frame animations
 * onPreDraw starts.
 */
package com.norlanix.fb.mimigo;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastUtil;
import com.norlanix.mimigoModule.act.ShowWebActivity;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.mimigoModule.controller.ProductListController;
import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.mimigoModule.view.PullToRefreshView;
import com.norlanix.mimigoModule.view.WaterFallScrollView;
import com.norlanix.mimigoModule.view.WaterfallImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MiMiGoProductListActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener{
	TextView titleText;
	ImageButton optionButton;
	ImageButton backButton;
	ImageView titleImage;
	LinearLayout titleLayout;
	ImageView loadingImage;
	PullToRefreshView refreshView;
	LayoutInflater inflater;
	ImageView footerLoadingImage;
	View footerView;
	RelativeLayout orderDialog;
	ImageView dialogShadow;
	LinearLayout dialogPanel;
	Button newOrderButton;
	Button hotOrderButton;
	
	ProductListController productListController;
	private String clickType;
	private String clickId;
	private String title;
	private String searchKey;
	/**
	 * Starts as "new" and is otherwise set only by changeOrder, to "new" or "love"; the controller
	 * receives the same string.
	 */
	private String orderType = "new";
	
	/**
	 * True from opening the order dialog until closeOrderDialog; back and title taps check it
	 * first.
	 */
	boolean dialogOpen = false;
	/**
	 * Images whose AnimationDrawable backgrounds onPreDraw starts; loadData fills it with the page
	 * and footer loading images.
	 */
	ArrayList loadingImages = new ArrayList();
	
	// opens the detail page of a product; used by the list's listener
	static void openProductDetail(MiMiGoProductListActivity activity, int goodsId) {
		// goods_id is the only extra, sent with request code 1 as on the other screens.
		Bundle bundle = new Bundle();
		bundle.putInt("goods_id", goodsId);
		ActivityUtil.startActivityForResult(activity, MimiGoProductDetailActivity.class, 1, bundle);
	}
	
	static void showToast(MiMiGoProductListActivity activity, String message) {
		ToastUtil.showToast(activity, message);
	}
	
	@Override
	public final void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		// Each field is set only when its key is present, so a missing extra leaves it null;
		// loadData reads these for the title, analytics and controller.
		if(bundle != null){
			if(bundle.containsKey("click_type")){
				this.clickType = bundle.getString("click_type");
			}
			
			if(bundle.containsKey("click_id")){
				this.clickId = bundle.getString("click_id");
			}
			
			if(bundle.containsKey("title")){
				this.title = bundle.getString("title");
			}
			
			if(bundle.containsKey("search_key")){
				this.searchKey = bundle.getString("search_key");
			}
		}
	}

	@Override
	public final void loadData() {
		this.setContentView(R.layout.activity_mimigo);
		this.refreshView = (PullToRefreshView)this.findViewById(R.id.pull_refresh_view_productlist);
		this.loadingImage = (ImageView) this.findViewById(R.id.image_loading_mimigo);
		
		this.titleText = (TextView)this.findViewById(R.id.text_titlebar);
		this.optionButton = (ImageButton)this.findViewById(R.id.btn_option_titlebar);
		this.titleImage = (ImageView)this.findViewById(R.id.image_title_titlebar);
		this.backButton = (ImageButton)this.findViewById(R.id.btn_back_titlebar);
		this.titleLayout = (LinearLayout)this.findViewById(R.id.layout_title_titlebar);
		this.orderDialog = (RelativeLayout)this.findViewById(R.id.order_dialog);
		this.dialogShadow = (ImageView)this.findViewById(R.id.bg_shadow_dialog);
		this.dialogPanel = (LinearLayout)this.findViewById(R.id.bg_dialog);
		this.newOrderButton = (Button)this.findViewById(R.id.btn_new_dialog_order);
		this.hotOrderButton = (Button)this.findViewById(R.id.btn_hot_dialog_order);
		
		// The analytics event is labelled with the search key when there is one, otherwise with
		// the title.
		if(StringUtil.isEmpty(this.searchKey)){
			MobclickAgent.onEvent(this, "MIMIGOU_PRODUCT", this.title);
		}else{
			MobclickAgent.onEvent(this, "MIMIGOU_PRODUCT", this.searchKey);
		}
		this.inflater = this.getLayoutInflater();
		// The title carries the "latest" suffix to match the default order "new".
		this.titleText.setText(this.title + "-最新");
		this.titleImage.setVisibility(View.VISIBLE);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.optionButton.setVisibility(View.VISIBLE);
		this.optionButton.setOnClickListener(this);
		this.titleLayout.setOnClickListener(this);
		this.footerView = this.inflater.inflate(R.layout.view_footer_listview_mimigo, null);
		this.footerLoadingImage = (ImageView)this.footerView.findViewById(R.id.image_loading_footer_mimigo);
		
		this.loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		loadingImages.add(this.loadingImage);
		// The footer is added to the refresh view and also given to the controller below, which
		// resolves its loading image and text.
		this.refreshView.addView(this.footerView);
		this.footerLoadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		// Both loading images are registered before drawing, so onPreDraw starts both animations.
		loadingImages.add(this.footerLoadingImage);
		this.newOrderButton.setOnClickListener(this);
		this.hotOrderButton.setOnClickListener(this);
		// The dialog starts closed. anim_init with fillAfter keeps its end state on the shadow and
		// panel until an open animation replaces it.
		this.dialogOpen = false;
		this.titleImage.setSelected(false);
		Animation shadowAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_init);
		shadowAnimation.setFillAfter(true);
		dialogShadow.startAnimation(shadowAnimation);
		Animation panelAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_init);
		panelAnimation.setFillAfter(true);
		dialogPanel.startAnimation(panelAnimation);
		
		// The controller gets the footer and the launch parameters at construction; order type and
		// network flag are set as fields before load.
		this.productListController = new ProductListController(this, this.footerView, this.clickType, this.clickId, this.searchKey, new ProductListListener(this));
		this.productListController.orderType = this.orderType;
		this.productListController.networkAvailable = this.networkAvailable;
		// wire the controller's views and settings, then start loading
		ProductListController controller = this.productListController;
		// These views come from this activity's layout through ViewIds, so setContentView above
		// must already have run.
		controller.waterFallScrollView = (WaterFallScrollView)controller.activity.findViewById(ViewIds.waterFallScrollView_productlist);
		controller.refreshView = (PullToRefreshView)controller.activity.findViewById(ViewIds.pull_refresh_view_productlist);
		controller.loadingImage = (ImageView)controller.activity.findViewById(ViewIds.image_loading_mimigo);
		controller.loadingText = (TextView)controller.activity.findViewById(ViewIds.text_loading);
		// Each preference defaults to an empty string when not stored.
		controller.loadImagePath = PrefStore.getString(controller.activity, "pref.mimigou_project_loadImagePath", "");
		controller.imageUrlPrefix = PrefStore.getString(controller.activity, "pref.mimigou_host_url_image_prefix", "");
		controller.vvid = PrefStore.getString(controller.activity, "pref.mimigou_project_vvid", "");
		controller.resources = controller.activity.getResources();
		// The controller itself handles header pull-to-refresh.
		controller.refreshView.setOnHeaderRefreshListener(controller);
		// The image loader is built after imageUrlPrefix and loadImagePath are assigned, because
		// it is handed their current values.
		controller.imageLoader = new WaterfallImageLoader(controller.activity, controller.waterFallScrollView, controller.imageUrlPrefix, controller.loadImagePath, controller);
		controller.footerLoadingImage = (ImageView)controller.footerView.findViewById(ViewIds.image_loading_footer_mimigo);
		controller.footerLoadingText = (TextView)controller.footerView.findViewById(ViewIds.text_loading_footer_mimigo);
		// load runs last, once every field it may use is set.
		controller.load();
	}

	@Override
	public final void onBackKey() {
		handleBack();
	}

	@Override
	public final void onRelease() {
		
	}

	/**
	 * Back closes an open order dialog first and finishes the activity only when no dialog is
	 * open.
	 */
	private void handleBack(){
		if(this.dialogOpen){
			closeOrderDialog();
		}else{
			this.finish();
		}
	}
	
	public final void closeOrderDialog(){
		// State flips at once, before the close animations run, so a second tap or back press sees
		// the dialog as closed.
		this.dialogOpen = false;
		this.titleImage.setSelected(false);
		// The panel leaves with top_out and the shadow with fade_out. fillAfter keeps each in its
		// end state, and each animation gets its own PanelOutAnimationListener.
		Animation panelAnimation = AnimationUtils.loadAnimation(this,R.anim.top_out);
		panelAnimation.setFillAfter(true);
		dialogPanel.startAnimation(panelAnimation);
		
		panelAnimation.setAnimationListener(new PanelOutAnimationListener(this));
		
		Animation shadowAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_out);
		shadowAnimation.setFillAfter(true);
		dialogShadow.startAnimation(shadowAnimation);
		shadowAnimation.setAnimationListener(new PanelOutAnimationListener(this));
	}
	
	private void changeOrder(String order){
		
		// The dialog closes and the network flag is refreshed even when the order stays the same.
		this.closeOrderDialog();
		this.productListController.networkAvailable = this.networkAvailable;
		// Reload happens only on a real change: choosing "new" while already "new" just closes the
		// dialog.
		if(!this.orderType.equals(order)){
			this.orderType = order;
			this.productListController.orderType = this.orderType;
			this.productListController.reload();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btn_back_titlebar:{
				this.handleBack();
				break;
			}
			case R.id.layout_title_titlebar:{
				// A tap on the title toggles the dialog.
				if(dialogOpen){
					closeOrderDialog();
				}else{
					// Opening makes the dialog visible, then runs fade_in on the shadow and top_in
					// on the panel, both kept at their end state.
					this.orderDialog.setVisibility(View.VISIBLE);
					this.dialogOpen = true;
					this.titleImage.setSelected(true);
					Animation shadowAnimation = AnimationUtils.loadAnimation(this,R.anim.fade_in);
					shadowAnimation.setFillAfter(true);
					dialogShadow.startAnimation(shadowAnimation);
					Animation panelAnimation = AnimationUtils.loadAnimation(this,R.anim.top_in);
					panelAnimation.setFillAfter(true);
					dialogPanel.startAnimation(panelAnimation);
					// The selection mirrors the current order: "love" highlights the hot button,
					// and any other value highlights the new button.
					if("love".equals(orderType)){
						this.newOrderButton.setSelected(false);
						this.hotOrderButton.setSelected(true);
					}else{
						this.newOrderButton.setSelected(true);
						this.hotOrderButton.setSelected(false);
					}
					// A new ShadowClickListener is attached each time the dialog opens.
					this.dialogShadow.setOnClickListener(new ShadowClickListener(this));
					
				}
				break;
			}
			case R.id.btn_new_dialog_order:{
				changeOrder("new");
				// The title suffix is updated after changeOrder, whether or not the order changed.
				this.titleText.setText(this.title + "-最新");
				break;
			}
			case R.id.btn_hot_dialog_order:{
				changeOrder("love");
				// Shows the "hottest" suffix, matching the "love" order.
				this.titleText.setText(this.title + "-最热");
				break;
			}
			case R.id.btn_option_titlebar:{
				// The introduction page opens only when the network flag is set; otherwise a
				// no-network toast is shown.
				if(this.networkAvailable){
					Bundle bundle = new Bundle();
					bundle.putString("title", "眯眯购介绍");
					bundle.putString("url", "http://app.example:8080/android/mimigou.html");
					bundle.putInt("title_text_size", 18);
					bundle.putBoolean("isShouldOverrideUrl", false);
					bundle.putInt("title_bg", R.drawable.bg_titlebar);
					bundle.putInt("title_Hight", ViewGroup.LayoutParams.WRAP_CONTENT);
					// Extras tell the web screen its title, page address, text size, title
					// background and height, and whether to override URL loading.
					ActivityUtil.startActivityForResult(MiMiGoProductListActivity.this, ShowWebActivity.class, 1, bundle);
				}else{
					ToastUtil.showToast(this, getString(R.string.text_nonetwork));
				}
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public boolean onPreDraw() {
		// Starts every registered loading animation on each pre-draw pass and lets the draw
		// continue. With none registered it returns false, which cancels that draw pass.
		if(loadingImages != null && loadingImages.size() > 0){
			for(int i=0;i<loadingImages.size();i++){
				((AnimationDrawable)((ImageView)loadingImages.get(i)).getBackground()).start();
			}
			return true;
		}else{
			return false;
		}
	}
}
