/*
 * Downloads a new version of the app in the background and reports progress in a notification. A
 * start with a download_url extra looks up the SD card path. If there is none, it posts a notice
 * whose tap sends its id to CloseNotificationReceiver, then stops. Otherwise DownloadSizeThread
 * stores the file size in this service's fields and messages the handler, which calls
 * startDownload to post the progress notification and launch DownloadApkTask. Progress and
 * completion come back through the same handler, so the size fields and notificationManager must
 * be set before those messages arrive.
 */
package com.norlanix.fb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.norlanix.fb.R;
import com.norlanix.fb.broadcastreceiver.CloseNotificationReceiver;
import com.norlanix.util.FileUtil;
import com.norlanix.util.PathConstants;

import java.text.DecimalFormat;

/**
 * 下载新版程序的服务
 */
public class DownNewApkService extends Service implements PathConstants {
	Notification notification;
	RemoteViews notificationView;
	NotificationManager notificationManager;
	String downloadUrl;
	String savePath;
	/**
	 * One percent of the file size in bytes, set by DownloadSizeThread; the handler divides byte
	 * counts by it to get a percentage.
	 */
	float progressUnit = 0;
	long fileSize = 0;
	/**
	 * File size in MiB formatted with decimalFormat, for example 4.8 for 5,000,000 bytes; it is
	 * empty until the size is known.
	 */
	String fileSizeText = "";
	DecimalFormat decimalFormat = new DecimalFormat("#0.0");

	/**
	 * Created during construction, so it is bound to the main thread's Looper and handles its
	 * messages there.
	 */
	Handler handler = new DownNewApkHandler(this);

	protected final void startDownload() {
		String contentTitile = "正在下载 " + getString(R.string.app_name);
		notification = new Notification(R.drawable.icon, contentTitile, System
				.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the user from clearing the progress notification while the
		// download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		notificationView = new RemoteViews(getPackageName(),
				R.layout.versionupdate);
		notificationView.setTextViewText(R.id.versionupdate_title, contentTitile);
		notificationView.setTextViewText(R.id.versionupdate_processtext, "0MB/"
				+ fileSizeText + "MB(0%)");
		notificationView.setProgressBar(R.id.versionupdate_processbar, 100, 0, false);
		notification.contentView = notificationView;

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;

		// The handler uses the same id to update and later cancel this notification.
		notificationManager.notify(R.string.downnewapk_notifyId, notification);

		DownloadApkTask downloadApkTask = new DownloadApkTask();
		downloadApkTask.execute(savePath + apkDir, downloadUrl, notification,
				R.string.downnewapk_notifyId, fileSizeText, progressUnit, this,
				handler);
	}

	/**
	 * 发送消息
	 * 
	 * @param handler
	 * @param object
	 */
	public static void postMessage(Handler handler, Object object) {
		// Code 1 is the handler's progress case, so object must print as a byte count that
		// Long.parseLong accepts.
		Message msg = handler.obtainMessage(1);
		msg.obj = object;
		handler.sendMessage(msg);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("DownNewApkService", "onCreate.......");
	}

	public void onDestroy() {
		Log.i("DownNewApkService", "onDestroy.......");
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Log.i("DownNewApkService", "onStart.......");
		super.onStart(intent, startId);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Without an intent (a restart by the system) or download_url this start does nothing.
		if (intent != null && intent.hasExtra("download_url")) {
			downloadUrl = intent.getStringExtra("download_url");

			String noSdcardMsg = "没有SD卡, 不能下载" + "新版本的" + getString(R.string.app_name);
			savePath = FileUtil.getSdcardPath(this, noSdcardMsg);

			if (savePath == null) {
				notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
				final Intent closeIntent = new Intent(this, CloseNotificationReceiver.class);
				closeIntent.putExtra("notification_id", R.string.downnewapk_notdown_notifyId);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this, getString(R.string.app_name), "没有SD卡, 不能下载新版本! ", pendingIntent);
				notificationManager.notify(R.string.downnewapk_notdown_notifyId, notification);

				stopSelf();
			} else {
				DownloadSizeThread downloadSizeThread = new DownloadSizeThread(this);
				downloadSizeThread.start();
			}
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("DownNewApkService", "onStartCommand.......");
		// The default implementation calls onStart, where the work happens, and supplies the
		// restart mode.
		return super.onStartCommand(intent, flags, startId);
	}
}
