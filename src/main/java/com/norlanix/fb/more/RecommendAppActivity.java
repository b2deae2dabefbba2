/*
 * Loads a list of recommended apps from the server and shows it with icons. loadData shows a
 * loading state and, when a network is available, starts a request whose callback holds this
 * activity. parseRecommendList turns a JSON array into records, and showRecommendList turns the
 * records in recommendList into adapter rows, then starts one icon download thread per record that
 * reports through uiHandler. emptyText serves as the loading text, the empty or offline message
 * and a tap-to-retry prompt, while listView and loadingImage are shown or hidden to match. A
 * pre-draw listener starts the loading animation.
 */
package com.norlanix.fb.more;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.fb.more.adapter.RecommendAdapter;
import com.norlanix.fb.po.RecommendPo;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.FileUtil;
import com.norlanix.util.ImageDownloadThread;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppActivity 
	extends BaseActivity
	implements ViewTreeObserver.OnPreDrawListener {

	TextView titleText;
	ImageButton backButton;
	
	LayoutInflater inflater;
	
	ListView listView;
	TextView emptyText;
	ImageView loadingImage;
	
	// 数据
	List recommendList;
	
	RecommendAdapter adapter;
	
	List itemData = new ArrayList();	// 列表数据源
	
	/**
	 * Prefix put before each icon path for download. It is read from preferences in loadData and
	 * is empty until then.
	 */
	public String hostUrlPrefix = "";
	
	Handler uiHandler = new RecommendAppHandler(this);
	
	View.OnClickListener clickListener = new RecommendBackListener(this);

	/**
	 * 将推荐数据填充到列表并下载图标
	 */
	static void showRecommendList(RecommendAppActivity activity) {
		
		List recommendList = activity.recommendList;
		List data = new ArrayList();
		if (recommendList != null && recommendList.size() > 0) {
			// Rows start at the count already in itemData. On the first call itemData is empty, so
			// every record becomes a row; for example, three records give three rows.
			for (int index = activity.itemData.size(); index < recommendList.size(); index++) {
				RecommendPo recommendPo = (RecommendPo) recommendList.get(index);
				Map map = new HashMap();
				// keys[0] and keys[4] both hold the id, and keys[1] starts blank.
				map.put(RecommendAdapter.keys[0], String.valueOf(recommendPo.getId()));
				map.put(RecommendAdapter.keys[1], "");
				String version = recommendPo.getVersion();
				if (version != null && version.length() > 0) {
					// A title with a version shows as, for example, Foo(1.2); without a version
					// the title stands alone.
					map.put(RecommendAdapter.keys[2], String.valueOf(recommendPo.getTitle()) + "(" + version + ")");
				} else {
					map.put(RecommendAdapter.keys[2], recommendPo.getTitle());
				}
				map.put(RecommendAdapter.keys[3], "作者: " + recommendPo.getAuthor());
				map.put(RecommendAdapter.keys[4], String.valueOf(recommendPo.getId()));
				data.add(map);
			}
		}
		activity.itemData = data;
		// An empty result falls back to the no-content message instead of showing an empty list.
		if (activity.itemData.size() > 0) {
			activity.adapter = new RecommendAdapter(activity, activity.itemData);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.GONE);
			activity.listView.setOnItemClickListener(new RecommendAppDialog(activity));
			// Icons are fetched after the rows are shown, with one thread for each record that has
			// an image path.
			activity.downloadIcons(activity.recommendList);
		} else {
			activity.showMessage(null);
		}
		
	}
	
	/**
	 * 解析推荐数据
	 * @param json 推荐数据的JSON数组
	 */
	static List parseRecommendList(String json) throws JSONException {
		
		List list = new ArrayList();
		// Null or empty input returns an empty list. Any missing key or wrong type makes the
		// org.json getters throw JSONException to the caller.
		if (json != null && json.length() > 0) {
			JSONArray array = new JSONArray(json);
			if (array.length() > 0) {
				for (int index = 0; index < array.length(); index++) {
					JSONObject jsonObject = array.getJSONObject(index);
					RecommendPo recommendPo = new RecommendPo();
					recommendPo.setId(jsonObject.getInt("id"));
					recommendPo.setTitle(jsonObject.getString("name"));
					recommendPo.setImage(jsonObject.getString("pic"));
					recommendPo.setVersion(jsonObject.getString("version"));
					recommendPo.setSize(jsonObject.getString("size"));
					recommendPo.setAuthor(jsonObject.getString("author"));
					recommendPo.setSummary(jsonObject.getString("description"));
					recommendPo.setUrl(jsonObject.getString("url"));
					recommendPo.setSortOrder(jsonObject.getInt("seq"));
					list.add(recommendPo);
				}
				return list;
			}
		}
		return list;
		
	}
	
	/**
	 * 显示点击重试提示
	 */
	static void showRetry(RecommendAppActivity activity) {
		
		activity.listView.setVisibility(View.GONE);
		activity.loadingImage.setVisibility(View.GONE);
		// 首字符替换为图标
		SpannableString text = new SpannableString("a请点击重试");
		// Bounds must be set, because an ImageSpan draws its drawable within its bounds and the
		// default bounds are empty.
		Drawable drawable = activity.getResources().getDrawable(R.drawable.menu14);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// The span covers only index 0, the placeholder first character, so the icon replaces it
		// and the rest of the prompt stays text.
		text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		activity.emptyText.setText(text);
		activity.emptyText.setVisibility(View.VISIBLE);
		// Tapping the prompt is the retry path; the listener gets this activity.
		activity.emptyText.setOnClickListener(new RecommendRefreshListener(activity));
		
	}

	@Override
	public final void initViews() {
		
	}

	@Override
	public final void loadData() {
		
		setContentView(R.layout.activity_recommend);
		
		titleText = (TextView) findViewById(R.id.text_titlebar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		
		listView = (ListView) findViewById(R.id.listview_recommend);
		emptyText = (TextView) findViewById(R.id.text_loading);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		
		com.umeng.analytics.MobclickAgent.onEvent(this, "RECOMMENT_APP");

		// 获取布局填充器
		inflater  = LayoutInflater.from(this);
		
		// Registered so that onPreDraw starts the loading animation before drawing.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		
		// 获取链接地址前缀
		hostUrlPrefix = PrefsUtil.getString(this, "pref.host_url_link_prefix");
		
		titleText.setText(getString(R.string.text_recommendapp));
		backButton.setOnClickListener(clickListener);
		
		// 显示正在加载
		showLoading();
		
		// 处理推荐
		if (this.networkAvailable) {
			
			// 开始请求推荐
			requestRecommendations();
			
		} else {
			
			// 显示没有网络提示
			String message = getString(R.string.text_nonetwork_recommend);
			// Without a network no request is made; the offline text fills emptyText and is also
			// shown as a toast.
			showMessage(message);
			
			ToastUtil.showToast(this, message);
			
		}
		
	}

	@Override
	public final void onRelease() {
		
	}
	
	@Override
	public final void onBackKey() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * 显示提示信息
	 * @param message 提示
	 */
	final void showMessage(String message) {
		
		this.listView.setVisibility(View.GONE);
		this.loadingImage.setVisibility(View.GONE);
		// A null or empty message falls back to the no-content text.
		if (message != null && message.length() > 0) {
			this.emptyText.setText(message);
		} else {
			this.emptyText.setText(getString(R.string.text_nocontent_recommend));
		}
		this.emptyText.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * 请求推荐链接
	 */
	final void requestRecommendations() {
		
		String url = "http://apps.example:8080/api/link.php?pro_id=5"; 
		
		Log.i("RecommendActivity", "推荐应用url.." + url);

		// 开始请求
		new AsyncRequest
			(
				this, 
				url,
				new RecommendRequestCallback(this)
			);
		
	}
	
	/**
	 * 显示正在加载信息
	 */
	final void showLoading() {
		
		// Loading state: the text and the spinner are visible, and the list stays hidden until
		// data arrives.
		this.emptyText.setText(getString(R.string.text_loading));
		this.loadingImage.setVisibility(View.VISIBLE);
		
		this.emptyText.setVisibility(View.VISIBLE);
		
		this.listView.setVisibility(View.GONE);
		
	}
	
	/**
	 * 下载图标
	 * @param recommendList 推荐列表
	 */
	private void downloadIcons(List recommendList) {
		
		String sdcardPath = FileUtil.getSdcardPath(this, null);
		// With no storage path, no icons are downloaded at all.
		if (sdcardPath == null) {	return;	}
		
		if (recommendList == null || recommendList.size() <= 0) { return;	}
		
		RecommendPo recommendPo;	// 记录
		String icon, iconName;	// 图标路径、图标名称
		for (int index = 0; index < recommendList.size(); ++index) {
			
			// 获取 
			recommendPo = (RecommendPo) recommendList.get(index);
			icon = recommendPo.getImage();
			// A record with no image path skips the download and sends message 10 with the record
			// to uiHandler.
			if (icon == null || icon.length() <= 0) {
				MessageUtil.sendMessage(uiHandler, 10, recommendPo);
				continue;
			}
			
			// 取图片名称
			iconName = icon.substring(icon.lastIndexOf("/") + 1);
			iconName = iconName.substring(0, iconName.lastIndexOf("."));
			// 开启线程来处理
			ImageDownloadThread idt = new ImageDownloadThread
			(
					hostUrlPrefix.concat(icon),
					sdcardPath.concat(imageDir), 
					iconName,
					this.uiHandler,
					String.valueOf(recommendPo.getId()), 
					this.networkAvailable
			);
			idt.start();
			
		}
		
	}
	
	/**
	 * 绘制前启动加载动画
	 */
	@Override
	public boolean onPreDraw() {
		
		((AnimationDrawable) loadingImage.getBackground()).start();
		
		// Returning true lets the pending draw go ahead. The start call above relies on the
		// loading image's background being an AnimationDrawable.
		return true;
	}

}
