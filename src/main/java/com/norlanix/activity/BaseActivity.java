/*
 * Base screen that gives every activity the same setup. onCreate reads network availability,
 * registers a connectivity receiver and a close receiver, then calls initViews and loadData in
 * that order. A first back press opens a two-second window through ExitResetTask. A second press
 * inside that window stops location and broadcasts the close action, which every live
 * FinishActivityReceiver answers by finishing its screen. Progress shows as a separate activity
 * started with request code 2.
 */
package com.norlanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.norlanix.fb.R;
import com.norlanix.util.NetUtil;
import com.norlanix.util.PathConstants;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ToastUtil;
import com.norlanix.fb.broadcastreceiver.CloseActivityReceiver;
import com.norlanix.fb.broadcastreceiver.NetWorkStateChangeReceiver;
import com.norlanix.fb.main.ProgressBarActivity;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity implements PathConstants {
	protected NetWorkStateChangeReceiver networkReceiver;
	CloseActivityReceiver closeReceiver;
	
	public boolean networkAvailable = false;
	Boolean exitPressed = false;
	Boolean exitTimeout = false;
	
	Timer exitTimer = new Timer();
	
	/**
	 * Stops the service only when pref.isLocateGPS is true; action, category and package match
	 * startLocationService, so the same service is addressed.
	 */
	public static void stopLocationService(Context context) {
        boolean isLocateGPS = PrefsUtil.getBoolean(context,"pref.isLocateGPS");
        if(isLocateGPS){
        	// 首先关闭定位服务
        	Log.i("fb","关闭定位服务..........");
        	Intent intent = new Intent();
        	intent.setAction("com.norlanix.fb.service.LocationService");
        	intent.addCategory("android.intent.fb.service");
        	intent.setPackage(context.getPackageName());
        	context.stopService(intent);
        }
	}
	
	public static void startBankDataService(Context context) {
		Intent service = new Intent();
		service.setAction("com.norlanix.fb.service.UpdataBankDataService");
		service.addCategory("android.intent.fb.service");
		service.setPackage(context.getPackageName());
		context.startService(service);
	}
	
	
	/**
	 * 启动定位服务
	 */
	public final void startLocationService(){
		Log.i("fb","开始定位服务...");
		 
		Intent service = new Intent();
		service.setAction("com.norlanix.fb.service.LocationService");
		service.addCategory("android.intent.fb.service");
		service.setPackage(getPackageName());
		startService(service);
	}
	
	public final void handleBackPress(Activity activity) {
		// The timer task is scheduled only when the window opens; presses inside the window take
		// the else branch until ExitResetTask clears exitPressed two seconds later.
		if (!exitPressed) {
			exitPressed = true;
			ToastUtil.showToast(activity, activity.getString(R.string.text_exit));
			// 每次按下都重新计时2秒
			exitTimer.schedule(new ExitResetTask(this), 2000L);
		} else {
			
			// 关闭定位服务
			stopLocationService(activity);
            
            // The close broadcast reaches every BaseActivity whose receiver is still registered,
            // this one included, and each finishes.
            Intent i = new Intent();
        	i.setAction("com.norlanix.fb.broadcastreceiver.CloseActivityReceiver");
        	activity.sendBroadcast(i);
		}
	}
	
	public final void showProgressBar(String tip) {
    	Intent i = new Intent(this, ProgressBarActivity.class);
    	if (tip != null && tip.length() > 0) {
    		i.putExtra("progressbar_tip", tip);
    	}
    	// Request code 2 is what hideProgressBar passes to finishActivity, so the two values must
    	// stay equal.
    	startActivityForResult(i, 2);
	}
	
	public final void hideProgressBar() {
		finishActivity(2);
	}
	
	public abstract void initViews();
	public abstract void loadData();
	public abstract void onBackKey();
	public abstract void onRelease();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read once at creation; no code in this class refreshes it.
		networkAvailable = NetUtil.isNetworkAvailable(this);

		/**
		 * 注册网络状态变化监听器
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.setPriority(1000);
		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, filter);
		
		/**
		 * 注册外部控制关闭监听器
		 */
		IntentFilter closeFilter = new IntentFilter("com.norlanix.fb.broadcastreceiver.CloseActivityReceiver");
		closeReceiver = new FinishActivityReceiver(this);
		registerReceiver(closeReceiver, closeFilter);
		
		// initViews and loadData run only after both receivers are registered, so a close
		// broadcast sent during loading already reaches this screen.
		initViews();
		loadData();
	}

	protected void onDestroy() {
		super.onDestroy();

		// 解绑外部控制关闭监听器
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
		
		// 解绑网络监听器
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Only the first back event goes to onBackKey and is consumed by returning true;
		// auto-repeats from a held key and all other keys use default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackKey();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	protected void onPause() {
		super.onPause();
		// Umeng analytics pause and resume calls are paired so each screen's visit is tracked.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
    
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
