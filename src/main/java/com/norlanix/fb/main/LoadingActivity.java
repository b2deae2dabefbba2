/*
 * Runs the splash screen and the startup network sequence. When the view is about to draw, it
 * starts the image's frame animation. With a network, loadData sends a version check whose
 * response goes to a callback object; the static helpers below, each given the activity, build
 * further request URLs (registration, login, constants, update notes) or act on results, and
 * saveCategories stores the category tree from JSON. Without a network it shows a toast and goes
 * straight to navigateNext, which picks the next screen from stored preferences.
 */
package com.norlanix.fb.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.fb.city.CategoryRepository;
import com.norlanix.fb.city.DataBaseOpenHelper;
import com.norlanix.fb.more.SetUsefulBankActivity;
import com.norlanix.mimigoModule.po.GoodsCatePo;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.DeviceUtils;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {

	ImageView splashImage;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#initViews()
	 */
	@Override
	public final void initViews() {
		// 商店图片的本地缓存目录
		loadImagePath = Environment.getExternalStorageDirectory() + File.separator + imageDir;
	}

	/**
	 * Static, so it is shared by all instances; it is set in initViews from the external storage
	 * root plus imageDir.
	 */
	static String loadImagePath;

	/**
	 * checkRegistered posts codes 4 and 5 to this handler.
	 */
	Handler handler = new LoadingHandler(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#loadData()
	 */
	@Override
	public final void loadData() {
		// Turns on the analytics library's error capture before anything else runs.
		com.umeng.analytics.MobclickAgent.onError(this);
		// 设置布局文件
		setContentView(R.layout.activity_loading);
		splashImage = (ImageView) (findViewById(R.id.image_loading));
		// The animation is started from onPreDraw instead of here, because the view is not yet
		// drawn at this point.
		splashImage.getViewTreeObserver().addOnPreDrawListener(this);


		/**
		 * 检查有无可连接的网络
		 */
		if (networkAvailable) {
			// The response is handled by LoadingUpdateCallback, not inline.
			String checkVersionURL = "http://api.example:8080/".concat("message.php?act=version&type=1");
			// 打印正在请求的网址
			Log.i("LoadingActivity", "获取版本url.." + checkVersionURL);

			new AsyncRequest(this, checkVersionURL, new LoadingUpdateCallback(this));

		} else {

			// 没有可以用的网络
			ToastUtil.showToast(this, "没有的可用的网络! ");
			// Without a network, every request is skipped and the flow jumps to screen selection.
			navigateNext();

		}

	}

	@Override
	public boolean onPreDraw() {
		// The image's background must be an AnimationDrawable or this cast fails; returning true
		// lets the pending draw go ahead.
		AnimationDrawable splashAnimation = (AnimationDrawable) splashImage.getBackground();
		splashAnimation.start();
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#onBackKey()
	 */
	@Override
	public final void onBackKey() {
		handleBackPress(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norlanix.activity.BaseActivity#onRelease()
	 */
	@Override
	public final void onRelease() {
	}

	/**
	 * 向服务器注册本机
	 * 
	 * @param activity
	 */
	static void registerDevice(LoadingActivity activity) {
		// phone_number is always sent empty; with operator "X" and subscriber id "Y" the full URL
		// ends "&sim_number=X&imsi=Y&type=1".
		String url = "http://api.example:8080/".concat("imei.php?act=register&imei=")
				.concat(DeviceUtils.getImei(activity)).concat("&phone_number=").concat("").concat("&sim_number=");
		String simOperatorName = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperatorName();
		// A null or empty operator name becomes an empty parameter instead of the text "null".
		String urlWithSim = url.concat(simOperatorName == null || "".equals(simOperatorName) ? "" : simOperatorName)
				.concat("&imsi=");
		String subscriberId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		String registerURL = urlWithSim.concat(subscriberId == null || "".equals(subscriberId) ? "" : subscriberId)
				.concat("&type=1");
		Log.i("LoadingActivity", "注册url.." + registerURL);
		// The server's answer, including any assigned id, is handled by ImeiRegisterCallback.
		new AsyncRequest(activity, registerURL, new ImeiRegisterCallback(activity));
	}

	/**
	 * 启动下载新版本的服务
	 * 
	 * @param activity
	 * @param downloadUrl
	 */
	static void startDownloadService(LoadingActivity activity, String downloadUrl) {
		// The service is matched by this action and category within this package.
		Intent intent = new Intent();
		// Limiting the intent to this app's package lets the action and category resolve to the
		// app's own service.
		intent.setPackage(activity.getPackageName());
		intent.putExtra("download_url", downloadUrl);
		intent.setAction("com.norlanix.fb.service.DownNewApkService");
		intent.addCategory("android.intent.fb.service");
		activity.startService(intent);
	}

	/**
	 * 提示有新版本
	 * 
	 * @param activity
	 * @param downloadUrl
	 * @param updateNotes
	 */
	static void showUpdateDialog(LoadingActivity activity, String downloadUrl, String updateNotes) {
		// Cancel goes to LoadingRetryListener; download hands the URL to LoadingExitListener.
		new AlertDialog.Builder(activity).setTitle("提示").setTitle("检测到新版本")
				.setMessage("更新说明：\n" + updateNotes)
				.setNegativeButton("取消", new LoadingRetryListener(activity))
				.setPositiveButton("下载更新", new LoadingExitListener(activity, downloadUrl)).show();
	}

	/**
	 * 解析并保存服务端返回的分类
	 * 
	 * @param result
	 */
	static void saveCategories(Object result) {
		// A null or empty result saves nothing and removes nothing.
		if (result != null) {
			String json = result.toString();
			if (json != null && json.length() > 0) {
				try {
					CategoryRepository categoryRepository = new CategoryRepository();
					ArrayList idList = new ArrayList();
					JSONArray array = new JSONArray(json);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							GoodsCatePo goodsCatePo = new GoodsCatePo();
							goodsCatePo.setId(jsonObject.getInt("id"));
							goodsCatePo.setPid(jsonObject.getInt("pid"));
							goodsCatePo.setName(jsonObject.getString("name"));
							goodsCatePo.setAliasName(jsonObject.getString("alias_name"));
							goodsCatePo.setPicThumb(jsonObject.getString("pic_thumb_android"));
							goodsCatePo.setPicMiddle(jsonObject.getString("pic_middle_android"));
							// Top-level sort order is the position in the server array; children
							// get no sort value.
							goodsCatePo.setSort(i);
							categoryRepository.add(goodsCatePo);
							idList.add(Integer.valueOf(jsonObject.getInt("id")));
							// 子分类
							if (jsonObject.get("child") != null && !"".equals(jsonObject.get("child"))) {
								JSONArray childArray = jsonObject.getJSONArray("child");
								if (childArray != null && childArray.length() > 0) {
									for (int j = 0; j < childArray.length(); j++) {
										JSONObject childObject = childArray.getJSONObject(j);
										GoodsCatePo childPo = new GoodsCatePo();
										childPo.setId(childObject.getInt("id"));
										childPo.setPid(childObject.getInt("pid"));
										childPo.setName(childObject.getString("name"));
										childPo.setAliasName(childObject.getString("alias_name"));
										childPo.setPicThumb(childObject.getString("pic_thumb_android"));
										childPo.setPicMiddle(childObject.getString("pic_middle_android"));
										// Children get an empty remark, which top-level entries do
										// not set.
										childPo.setRemark("");
										categoryRepository.add(childPo);
										idList.add(Integer.valueOf(childObject.getInt("id")));
									}
								}
							}
						}
					}
					// This runs only if the whole array parsed, so a failure part-way leaves
					// earlier additions saved and removes nothing.
					removeStaleCategories(idList);
				} catch (Exception e) {
					// Any parse error or missing key ends processing here; the exception is only
					// printed.
					System.out.println(e.getMessage());
				}
			}
		}
	}

	/**
	 * 删除服务端已不存在的本地分类
	 * 
	 * @param idList
	 */
	private static void removeStaleCategories(ArrayList idList) {
		// An empty id list removes nothing, so an empty server array never clears the local
		// categories.
		if (null != idList && idList.size() > 0) {
			CategoryRepository categoryRepository = new CategoryRepository();
			ArrayList staleCategoryIdList = new ArrayList();
			ArrayList currentCategories = CategoryRepository.getAllCategories();
			if (null != currentCategories && currentCategories.size() > 0) {
				for (int i = 0; i < currentCategories.size(); i++) {
					GoodsCatePo goodsCatePo = (GoodsCatePo) currentCategories.get(i);
					staleCategoryIdList.add(Integer.valueOf(goodsCatePo.getId()));
				}
			}

			// 求所有本地分类与服务的分类id的差集
			staleCategoryIdList.removeAll(idList);

			// 删除差集中的分类
			if (staleCategoryIdList.size() > 0) {
				// Local ids [1,2,3] minus server ids [1,3] leave [2], so only category 2 is
				// removed.
				for (int i = 0; i < staleCategoryIdList.size(); i++) {
					int currentId = (Integer) staleCategoryIdList.get(i);
					// Ids of zero or below are never removed.
					if (currentId > 0) {
						categoryRepository.remove(currentId);
					}
				}
			}
		}
	}

	/**
	 * 登录
	 * 
	 * @param activity
	 */
	static void login(LoadingActivity activity) {
		String ip = DeviceUtils.getLocalIpAddress();
		Log.i("LoadingActivity", "登录IP.." + ip);
		Log.i("LoadingActivity", "登录imei_id.." + PrefsUtil.getInt(activity, "pref.server_imei_id"));
		// The stored server id is inserted as a number, so an unregistered device sends its
		// default value.
		String loginURL = "http://api.example:8080/".concat("imei.php?act=login&imei_id=")
				.concat(String.valueOf(PrefsUtil.getInt(activity, "pref.server_imei_id"))).concat("&ip=").concat(ip);
		Log.i("LoadingActivity", "登录url.." + loginURL);
		// The reply goes to LoadingFailureCallback.
		new AsyncRequest(activity, loginURL, new LoadingFailureCallback(activity));
	}

	/**
	 * 请求常量信息
	 * 
	 * @param activity
	 */
	static void requestConstants(LoadingActivity activity) {
		StringBuffer buffer = new StringBuffer();
		// This request uses its own fixed host and path rather than the shared API base.
		buffer.append("http://link.example:8080/api/const.php?pid=1");
		Log.i("LoadingActivity", "请求常量信息url.." + buffer);
		new AsyncRequest(activity, buffer.toString(), new LoadingImageConfigCallback(activity));
	}

	/**
	 * 请求银行数据更新提示信息
	 * 
	 * @param activity
	 */
	static void requestUpdateNotes(LoadingActivity activity) {
		String updateNotesURL = "http://api.example:8080/".concat("message.php?act=updatenotes&type=1");
		Log.i("LoadingActivity", "请求数据银行更新提示信息url.." + updateNotesURL);
		// LoadingBankChangeCallback receives the notes.
		new AsyncRequest(activity, updateNotesURL, new LoadingBankChangeCallback(activity));
	}

	/**
	 * 根据是否已注册决定下一步
	 * 
	 * @param activity
	 */
	static void checkRegistered(LoadingActivity activity) {
		// An id of zero or below means no registration yet: code 4 is posted; otherwise code 5.
		if (PrefsUtil.getInt(activity, "pref.server_imei_id") <= 0) {
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.handler.sendEmptyMessage(5);
		}
	}

	final void navigateNext() {

		// 尚未定位时开始定位
		if (!PrefsUtil.getBoolean(this, "pref.isLocateGPS")) {
			// The success flag is cleared before each new locate attempt so a stale success is not
			// reused.
			PrefsUtil.putBoolean(this, "pref.helplocation_issuccess", false);
			startLocationService();
		}
		// Called for its effect of opening the database before the next screen starts.
		DataBaseOpenHelper.getDatabase(this);
		// Users who have chosen banks go to the main tabs; others go to bank selection, which is
		// told where they came from.
		if (PrefsUtil.getBoolean(this, "pref.isSelectAttentionBank")) {
			ActivityUtil.startActivity(this, MainActivity.class);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("from_activity", "LoadingActivity");
			ActivityUtil.startActivity(this, SetUsefulBankActivity.class, bundle);
		}
	}

}
