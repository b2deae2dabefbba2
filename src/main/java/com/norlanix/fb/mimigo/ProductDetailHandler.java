/*
 * Handler tied to the detail activity: message 1 carries a JSONObject for showProduct, message
 * -9999 carries an image file path decoded into picImage, and other codes are ignored.
 */
package com.norlanix.fb.mimigo;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 商品详情: 1 显示商品, -9999 图片已下载
 */
final class ProductDetailHandler extends Handler {
	final MimiGoProductDetailActivity activity;

	ProductDetailHandler(MimiGoProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (1 == msg.what) {
			this.activity.showProduct((JSONObject) msg.obj);
		} else if (-9999 == msg.what) {
			this.activity.picImage.setImageBitmap(BitmapFactory.decodeFile((String) msg.obj));
		}
	}
}
