/*
 * Product detail screen. initViews reads goods_id from the launching intent, and loadData builds
 * the views and requests the detail with a vvid from PrefStore. onSuccess sends the result object
 * as message 1 to ProductDetailHandler, which calls showProduct; showProduct fills the text views
 * and starts an ImageDownloadThread that reports to the same handler, where message -9999 sets the
 * picture.
 */
package com.norlanix.fb.mimigo;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.ImageDownloadThread;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情: 名称、价格、图片、描述
 */
public class MimiGoProductDetailActivity extends BaseActivity implements RequestCallback {
	TextView titleText;
	TextView loadingText;
	TextView nameText;
	TextView priceText;
	TextView descriptionText;
	ImageView picImage;
	ImageButton backButton;
	/**
	 * Read from the goods_id extra, 0 when absent; loadData puts it into the request URL.
	 */
	int goodsId;
	Handler handler = new ProductDetailHandler(this);

	@Override
	public final void initViews() {
		this.goodsId = this.getIntent().getIntExtra("goods_id", 0);
	}

	@Override
	public final void loadData() {
		this.setContentView(R.layout.activity_mimigo_detail);
		this.titleText = (TextView) this.findViewById(R.id.text_titlebar);
		this.backButton = (ImageButton) this.findViewById(R.id.btn_back_titlebar);
		this.loadingText = (TextView) this.findViewById(R.id.text_loading);
		this.nameText = (TextView) this.findViewById(R.id.name_detail_mimigo);
		this.priceText = (TextView) this.findViewById(R.id.price_detail_mimigo);
		this.descriptionText = (TextView) this.findViewById(R.id.description_detail_mimigo);
		this.picImage = (ImageView) this.findViewById(R.id.image_detail_mimigo);
		this.titleText.setText("商品详情");
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(new BackButtonClickListener(this));
		// Falls back to an empty string if the preference was never stored.
		String vvid = PrefStore.getString(this, "pref.mimigou_project_vvid", "");
		new AsyncRequest(this, "http://www.shop-api.example/api.php/v2/goods/detail?vvid=" + vvid + "&goods_id=" + this.goodsId, this);
	}

	// 主线程显示商品, 并下载图片
	final void showProduct(JSONObject goods) {
		this.loadingText.setVisibility(View.GONE);
		this.nameText.setText(goods.optString("name"));
		// optString yields an empty string for a missing field, so a product without a price shows
		// just ¥.
		this.priceText.setText("¥" + goods.optString("price"));
		this.descriptionText.setText(goods.optString("description"));
		String pic = goods.optString("pic");
		// The URL is the stored image prefix joined with pic, the target folder comes from another
		// preference, and results arrive on this.handler.
		new ImageDownloadThread(PrefStore.getString(this, "pref.mimigou_host_url_image_prefix", "") + pic,
				PrefStore.getString(this, "pref.mimigou_project_loadImagePath", ""), pic, this.handler, "", true).start();
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		// JSON is parsed here but views are touched in showProduct through the handler; a reply
		// without a result object throws JSONException to the caller.
		MessageUtil.sendMessage(this.handler, 1, new JSONObject(result).getJSONObject("result"));
	}

	@Override
	public void onFailure() {
		this.loadingText.setText("加载失败");
	}

	@Override
	public final void onBackKey() {
		finish();
	}

	@Override
	public final void onRelease() {

	}
}
