/*
 * Drives a two-column waterfall of products. load() requests the next page by category id or
 * keyword and by sort order. The reply comes through ProductListCallback into handleMessage, which
 * puts each product in the shorter column at a height scaled from its image size. Scrolling to the
 * bottom calls load() again, and pulling down calls reload(), which clears the columns and starts
 * again from page 1. The public fields, such as resources, the loading views, vvid and
 * imageLoader, must be set before the first load(). The loading flag allows only one request at a
 * time, and generation discards replies that arrived from before a reload.
 */
package com.norlanix.mimigoModule.controller;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.fb.R;
import com.norlanix.mimigoModule.view.PullToRefreshView;
import com.norlanix.mimigoModule.view.WaterFallScrollView;
import com.norlanix.mimigoModule.view.WaterfallImageLoader;
import com.norlanix.util.AsyncRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品瀑布流: 按分类或关键字、排序分页加载(每页10个), 滚到底部加载下一页, 下拉重新加载
 */
public final class ProductListController extends Handler implements PullToRefreshView.OnHeaderRefreshListener,
		WaterFallScrollView.OnScrollBottomListener, View.OnClickListener {
	public interface Listener {
		void onProductClick(int goodsId);
		void onMessage(String message);
	}

	public Activity activity;
	public View footerView;
	public String orderType = "new";
	public String vvid;
	public String imageUrlPrefix;
	public String loadImagePath;
	public boolean networkAvailable;
	public WaterFallScrollView waterFallScrollView;
	public PullToRefreshView refreshView;
	public ImageView loadingImage;
	public ImageView footerLoadingImage;
	public TextView loadingText;
	public TextView footerLoadingText;
	public Resources resources;
	public WaterfallImageLoader imageLoader;

	final String catId;
	final String keyword;
	final Listener listener;
	int page = 0;
	// 每次重新加载加一, 旧请求的结果不再显示
	int generation = 0;
	boolean loading = false;
	boolean hasMore = true;
	int[] columnHeights = new int[2];

	public ProductListController(Activity activity, View footerView, String clickType, String clickId, String searchKey, Listener listener) {
		this.activity = activity;
		this.footerView = footerView;
		// Any click type other than "cat" sends cat_id 0.
		this.catId = "cat".equals(clickType) ? clickId : "0";
		// A null key becomes empty, so the query gets "keyword=" and not the text "null".
		this.keyword = searchKey == null ? "" : searchKey;
		this.listener = listener;
	}

	// 加载下一页
	public void load() {
		// Bottom-scroll events fire repeatedly. This check drops them while a page is in flight or
		// after an empty page.
		if (loading || !hasMore) {
			return;
		}
		// loading stays false, so the next bottom scroll tries again.
		if (!networkAvailable) {
			listener.onMessage(resources.getString(R.string.text_nonetwork));
			return;
		}
		loading = true;
		footerLoadingImage.setVisibility(View.VISIBLE);
		footerLoadingText.setText(R.string.text_loading);
		// page counts the pages already shown, so the request asks for page + 1. page is advanced
		// only when the reply arrives.
		String url = "http://www.shop-api.example/api.php/v2/goods/list?vvid=" + vvid + "&cat_id=" + catId
				+ "&keyword=" + Uri.encode(keyword) + "&order=" + orderType + "&page=" + (page + 1);
		// The current generation travels with the callback, so a reload() before the reply makes
		// that reply stale.
		new AsyncRequest(activity, url, new ProductListCallback(this, generation));
	}

	// 从第一页重新加载
	public void reload() {
		// Incrementing first makes any outstanding reply fail the generation check in
		// handleMessage.
		generation++;
		page = 0;
		// Cleared so the load() below runs even if an older request is still outstanding.
		loading = false;
		hasMore = true;
		columnHeights = new int[2];
		ViewGroup columns = (ViewGroup) waterFallScrollView.getChildAt(0);
		for (int i = 0; i < columns.getChildCount(); i++) {
			((ViewGroup) columns.getChildAt(i)).removeAllViews();
		}
		waterFallScrollView.scrollTo(0, 0);
		loadingImage.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		load();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		reload();
	}

	@Override
	public void onScrollBottom() {
		load();
	}

	@Override
	public void onClick(View view) {
		listener.onProductClick((Integer) view.getTag());
	}

	// what 1: 一页商品(obj 为 JSONArray); what 2: 请求失败
	@Override
	public void handleMessage(Message msg) {
		// A reply from before reload() is ignored, and loading is left as reload() set it.
		if (msg.arg1 != generation) {
			return;
		}
		loading = false;
		loadingImage.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		footerLoadingImage.setVisibility(View.GONE);
		// On failure page and hasMore do not change, so the next bottom scroll asks for the same
		// page.
		if (2 == msg.what) {
			footerLoadingText.setText("加载失败");
			return;
		}
		JSONArray array = (JSONArray) msg.obj;
		page++;
		// An empty page stops further paging until reload().
		hasMore = array.length() > 0;
		footerLoadingText.setText(hasMore ? "" : "没有更多商品了");
		ViewGroup columns = (ViewGroup) waterFallScrollView.getChildAt(0);
		// The screen width is split over the two columns; for example, 720 px gives 360 px each.
		int columnWidth = resources.getDisplayMetrics().widthPixels / columnHeights.length;
		for (int i = 0; i < array.length(); i++) {
			JSONObject goods = array.optJSONObject(i);
			// Ties go to the left column, so the first item goes left and the second goes right.
			int column = columnHeights[0] <= columnHeights[1] ? 0 : 1;
			// Keeps the aspect ratio: a 400x600 image in a 360 px column gets 360 * 600 / 400 =
			// 540 px.
			int imageHeight = columnWidth * goods.optInt("height") / goods.optInt("width");
			// Only image heights are added up; the text under each image is not counted.
			columnHeights[column] += imageHeight;
			View item = activity.getLayoutInflater().inflate(R.layout.mimigo_item_product, columns, false);
			// onClick reads this Integer back as the goods id.
			item.setTag(goods.optInt("goods_id"));
			item.setOnClickListener(this);
			((TextView) item.findViewById(R.id.name_item_product_mimigo)).setText(goods.optString("name"));
			((TextView) item.findViewById(R.id.price_item_product_mimigo)).setText("¥" + goods.optString("price"));
			ImageView image = (ImageView) item.findViewById(R.id.image_item_product_mimigo);
			image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
			((ViewGroup) columns.getChildAt(column)).addView(item);
			// The loader sets the bitmap on this view once the download finishes.
			imageLoader.load(image, goods.optString("pic"));
		}
	}
}
