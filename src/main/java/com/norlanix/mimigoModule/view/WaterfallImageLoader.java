/*
 * Downloads product images into a local directory and shows each one in the ImageView it was
 * requested for. The view's index in views is the reply tag. Views are only added, never removed,
 * so an index always points to its own view. The constructor also puts the bottom-scroll callback
 * on the scroll view.
 */
package com.norlanix.mimigoModule.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.norlanix.util.ImageDownloadThread;

import java.util.ArrayList;

/**
 * 瀑布流图片加载: 下载到本地目录后显示; 同时把滚动到底部的通知交给 callback
 */
public final class WaterfallImageLoader extends Handler {
	final String urlPrefix;
	final String localDir;
	final ArrayList<ImageView> views = new ArrayList<ImageView>();

	public WaterfallImageLoader(Activity activity, WaterFallScrollView scrollView, String urlPrefix, String localDir,
			WaterFallScrollView.OnScrollBottomListener callback) {
		this.urlPrefix = urlPrefix;
		this.localDir = localDir;
		scrollView.scrollBottomListener = callback;
	}

	public void load(ImageView view, String fileName) {
		views.add(view);
		// The index of the view just added becomes the tag, and the download always runs with the
		// network flag true.
		new ImageDownloadThread(urlPrefix + fileName, localDir, fileName, this, String.valueOf(views.size() - 1), true).start();
	}

	@Override
	public void handleMessage(Message msg) {
		int index = Integer.parseInt(msg.getData().getString("DOWNIMG_TAG"));
		views.get(index).setImageBitmap(BitmapFactory.decodeFile((String) msg.obj));
	}
}
