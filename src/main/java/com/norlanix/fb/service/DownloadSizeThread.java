/*
 * Finds the size of the apk at the service's download URL on a background thread. It stores the
 * size in the service as bytes, as MiB text and as a one-percent unit, then asks the handler to
 * start the download. If the response is missing or the request fails, it only shows a failure
 * toast.
 */
package com.norlanix.fb.service;

import android.util.Log;

import com.norlanix.fb.R;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.ToastUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class DownloadSizeThread extends Thread {
	final DownNewApkService service;

	DownloadSizeThread(DownNewApkService service) {
		super();
		this.service = service;
	}

	public final void run() {
		super.run();

		// 获取下载文件的大小
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			Log.i("DownNewApkService", "download url.." + service.downloadUrl);

			HttpParams params = client.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 6000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpGet get = new HttpGet(service.downloadUrl);
			HttpResponse response = client.execute(get);
			HttpEntity entity;
			long contentLength;
			// Any status other than 200, or a missing entity, counts as size 0. getContentLength
			// gives -1 when the server sends no length, which also fails the size check below.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode() && (entity = response.getEntity()) != null) {
				contentLength = entity.getContentLength();
			} else {
				contentLength = 0L;
			}
			// Only the headers are needed, so the request is aborted before the body is read.
			get.abort();

			service.fileSize = contentLength;
			service.fileSizeText = service.decimalFormat.format(service.fileSize / (1024 * 1024d));
			Log.i("DownNewApkService", "fileSize......." + service.fileSize);
			if (service.fileSize > 0) {
				// This is integer division: 5,000,000 bytes gives a unit of 50,000.
				service.progressUnit = service.fileSize / 100L;
				Log.i("DownNewApkService", "progress_unit......." + service.progressUnit);

				// 准备开始下载
				MessageUtil.sendMessage(service.handler, 3);
			} else {
				ToastUtil.showToast(service, "下载新版本的" + service.getString(R.string.app_name) + "失败! ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(service, "下载新版本的" + service.getString(R.string.app_name) + "失败! ");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
