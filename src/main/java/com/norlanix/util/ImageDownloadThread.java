/*
 * Background thread that fetches one image into localDir plus fileName when that file is missing
 * and downloading is enabled, then always reports to the handler. The message carries what -9999,
 * the full local path as obj, and a bundle with the server URL, directory, file name and optional
 * tag. The file's existence afterwards is the only sign of success.
 */
package com.norlanix.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class ImageDownloadThread extends Thread {
	String serverUrl;
	String localDir;
	String fileName;
	Handler handler;

	String tag = "";
	//是否允许下载
	boolean downloadEnabled = false;

	public ImageDownloadThread(String serverUrl, String localDir, String fileName,
			Handler handler, String tag, boolean downloadEnabled) {
		super();

		this.serverUrl = serverUrl; // 图片服务器路径
		this.localDir = localDir; // 文件存储路径
		this.fileName = fileName; // 文件
		this.handler = handler;

		this.tag = tag; // 下载图片位置标识
		this.downloadEnabled = downloadEnabled;
	}

	public final void run() {
		super.run();

		DefaultHttpClient client = null;
		try {
			// 根据文件名检查所存储的文件是否存在, 不存在且允许下载时从网络下载图片
			File file = new File(localDir + fileName);
			boolean isExist = file.exists();
			if (!isExist && downloadEnabled) {
				client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				// Connecting gives up after 6 seconds, and reads give up after 30 seconds without
				// data.
				HttpConnectionParams.setConnectionTimeout(params, 6000);
				HttpConnectionParams.setSoTimeout(params, 30000);
				HttpGet get = new HttpGet(serverUrl);
				HttpResponse response = client.execute(get);
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					HttpEntity entity = response.getEntity();
					byte[] data = entity != null ? org.apache.commons.io.IOUtils.toByteArray(entity.getContent()) : null;
					// 内容过短的响应不保存
					if (data != null && data.length > 43) {
						FileUtil.createFileIfMissing(localDir, fileName);
						org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(localDir + fileName), data);
					}
				}
				get.abort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The notification sits in finally, so it is sent after an existing file, a disabled
			// download, a non-200 status or an exception alike.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			
			// 下载失败时也通知, 文件不存在即没有图片
			Bundle bundle = new Bundle();
			
			// 消息传递
			Message m = handler.obtainMessage();
			m.what = -9999;
			m.obj = localDir + fileName; 
			
			bundle.putString("SERVERPATH", serverUrl);
			bundle.putString("LOCALPATH", localDir);
			bundle.putString("FILENAME", fileName);
			
			if (tag != null && !"".equals(tag)) {
				bundle.putString("DOWNIMG_TAG", tag);
			}
			m.setData(bundle);
			handler.sendMessage(m);
		}
	}
}
