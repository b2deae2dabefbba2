/*
 * Downloads a file over HTTP in the background into savePath plus the last segment of the URL, and
 * reports progress and completion through a Handler. execute must receive eight arguments in the
 * exact order fillParams reads them; a short array or a wrong type throws on the background
 * thread. Progress is posted as a running byte count through DownNewApkService.postMessage.
 * onPostExecute then sends what code 2 with the full file path, whether or not the download
 * succeeded.
 */
package com.norlanix.fb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.norlanix.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载Apk文件异步任务
 */
public final class DownloadApkTask extends AsyncTask<Object, Void, Void> {

	Context context;
	NotificationManager notificationManager;
	Notification notification;
	String savePath;
	String fileName;// 文件名
	String downloadUrl;
	int notificationId;
	String fileSizeText;
	DecimalFormat decimalFormat = new DecimalFormat("#0.0");
	float progressScale;
	Handler handler;
	/**
	 * Counts reads since the last progress post. Reads one to ten only raise it to 10, and the
	 * eleventh posts and resets it, so progress goes out on every eleventh read.
	 */
	int updateCounter = 0;

	@Override
	protected final Void doInBackground(Object... params) {
		return download(params);
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		Message message = handler.obtainMessage();
		message.what = 2;
		// savePath is joined without a separator, so it must already end with one.
		message.obj = savePath.concat(fileName);
		handler.sendMessage(message);
	}

	/**
	 * 下载文件
	 */
	private Void download(Object... params) {
		fillParams(params);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// For a URL ending in /files/app.apk this gives app.apk. A URL that ends in a slash gives
		// an empty name.
		fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		FileUtil.createFileIfMissing(savePath, fileName);
		File file = new File(savePath.concat(fileName));
		RandomAccessFile fileRandomAccessFile = null;
		DefaultHttpClient client = null;
		try {
			// Both branches leave an empty file, so every run starts from zero rather than
			// resuming.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}

			// Because the file was just recreated, offset is always 0 and writing starts at the
			// beginning.
			long offset = file.length();

			fileRandomAccessFile = new RandomAccessFile(file, "rw");

			fileRandomAccessFile.seek(offset);

			client = new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			// Connecting times out after 6 seconds and each blocking read after 30 seconds. A
			// timeout arrives as an IOException and is only logged.
			HttpConnectionParams.setConnectionTimeout(httpParams, 6 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
			HttpGet get = new HttpGet(downloadUrl);

			HttpResponse response = client.execute(get);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {

				HttpEntity entity = response.getEntity();

				if (entity != null) {
					InputStream inputStream = entity.getContent();

					if (inputStream != null) {
						byte[] buffer = new byte[1048576];
						long received = 0;
						int count;
						while ((count = inputStream.read(buffer)) != -1) {
							fileRandomAccessFile.write(buffer, 0, count);
							received += count;
							// 每读取10次才通知一次进度
							if(updateCounter < 10){
								updateCounter ++;
								continue;
							}
							DownNewApkService.postMessage(handler, received);
							updateCounter = 0;
						}
						inputStream.close();

						get.abort();
					}
				}
			}
		} catch (IOException e) {
			// IO failures are only logged. onPostExecute still runs and reports the path of a
			// partial or empty file.
			e.printStackTrace();
		} finally {
			org.apache.commons.io.IOUtils.closeQuietly(fileRandomAccessFile);
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	private void fillParams(Object[] params) {
		this.savePath = (String) params[0];
		this.downloadUrl = (String) params[1];
		this.notification = (Notification) params[2];
		this.notificationId = (Integer) params[3];
		this.fileSizeText = (String) params[4];
		this.progressScale = (Float) params[5];
		this.context = (Context) params[6];
		this.handler = (Handler) params[7];
	}
}
