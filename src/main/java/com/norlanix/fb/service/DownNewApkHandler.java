/*
 * Reacts to three message codes from the update download. Code 1 updates the progress notification
 * from a downloaded byte count, code 2 checks and installs the finished apk, and code 3 starts the
 * download. It reads the size, progress unit and notification state that DownNewApkService and
 * DownloadSizeThread set up. After code 2 it stops the service whether or not the file passes the
 * signature check.
 */
package com.norlanix.fb.service;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norlanix.fb.R;
import com.norlanix.util.ToastUtil;

import java.util.Arrays;

final class DownNewApkHandler extends Handler {
	final DownNewApkService service;

	DownNewApkHandler(DownNewApkService service) {
		super();
		this.service = service;
	}

	/** 检查下载的 apk 与当前程序是同一包名且签名一致 */
	private boolean isSignedAsSelf(String filePath) {
		try {
			PackageManager pm = service.getPackageManager();
			// getPackageArchiveInfo returns null when the file cannot be parsed as a package,
			// which the check below treats as a mismatch.
			PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !service.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element, in order, so a
			// different count or order of certificates fails the check.
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		// 下载中, 更新进度
		case 1:
			// obj is the byte count so far; dividing by progressUnit (one percent of the file)
			// gives a percentage. For example, 2,500,000 bytes with a unit of 50,000 gives 50.
			float progressNum = Long.parseLong(message.obj.toString()) / service.progressUnit;
			Log.i("DownNewApkService", "curProcess ....." + progressNum);

			service.notification.contentView.setProgressBar(R.id.versionupdate_processbar, 100, (int) progressNum, false);
			// For a 5,000,000-byte file halfway done, this shows 2.4MB/4.8MB(50%), both sizes in
			// MiB with one decimal.
			service.notification.contentView.setTextViewText(R.id.versionupdate_processtext, service.decimalFormat.format(Long.parseLong(message.obj.toString()) / (1024 * 1024d)) + "MB/" + service.fileSizeText + "MB(" + (int) progressNum + "%)");
			service.notificationManager.notify(R.string.downnewapk_notifyId, service.notification);
			break;
		// 下载完成
		case 2:
			Log.i("DownNewApkService", "MESSAGE_DOWNCOMPLETE ....." + message.obj.toString());
			// The progress notification is removed before the check, so it does not remain if the
			// install is refused.
			service.notificationManager.cancel(R.string.downnewapk_notifyId);

			// 安装下载好的 apk
			final String filePath = message.obj.toString();
			if (!isSignedAsSelf(filePath)) {
				Log.i("DownNewApkService", "apk signature mismatch ....." + filePath);
				ToastUtil.showToast(service, "下载新版本的" + service.getString(R.string.app_name) + "失败! ");
				service.stopSelf();
				break;
			}
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
			service.startActivity(intent);

			// 下载完毕之后停止此Service
			service.stopSelf();
			break;
		// 准备开始下载
		case 3:
			service.startDownload();
			break;
		}
	}
}
