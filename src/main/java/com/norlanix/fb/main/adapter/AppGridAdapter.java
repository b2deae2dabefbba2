/*
 * Fills a grid with one cell per map in items. Each cell shows the image at the local file path
 * stored under "image" and the text under "txt", and falls back to a placeholder drawable when the
 * path is empty or the file does not exist. Cell views are reused when the grid passes one back,
 * and item ids are simply positions.
 */
package com.norlanix.fb.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.adapter.SafeBaseAdapter;
import com.norlanix.fb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 应用网格适配器
 * @Description: 应用网格适配器
 * @File: AppGridAdapter.java
 *
 */
public final class AppGridAdapter extends SafeBaseAdapter {
	/**
	 * Taken once from the constructor's context and used to load the placeholder.
	 */
	private Resources resources;
	//图片路径为空时默认加载
	private int placeholderRes = R.drawable.bg_loading_listimg;
	// 列表数据
	ArrayList items;
	// 上下文
	Context context;
	LayoutInflater inflater;
	// 放入HashMap
	public static final String[] keys = { "id", "image", "txt", "tag" };

	/**
	 * items is not checked for null, and getCount calls size on it, so a list must be passed.
	 */
	public AppGridAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
		resources = context.getResources();
		inflater = LayoutInflater.from(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each element must be a Map with String keys; another element type fails with
		// ClassCastException here.
		final Map<String, Object> item = (Map<String, Object>) items.get(position);

		View result = convertView;
		
		// 第一次创建或者view是空的时候，加入layout
		if (result == null) {
			// Inflated without a parent, so the root layout parameters of the cell layout are not
			// applied.
			result = inflater.inflate(R.layout.listitem_appgridview, null);
		}
		
		// 根据view找到具体哪个layout里面的
		final ImageView imageview = (ImageView) result.findViewById(R.id.image_listitem_appgridview);
		final TextView labelView = (TextView) result.findViewById(R.id.text_listitem_appgridview);
		
		//获取图片路径
		final String path = (String) item.get(keys[1]);
		
		// A null or empty path, or a path to no file, shows placeholderRes.
		if (path != null && path.length() > 0) {
			// 根据路径文件是否存在
			if (new File(path).exists()) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[32 * 1024];

				final Bitmap bitmap = BitmapFactory.decodeFile(path);
				@SuppressWarnings("deprecation")
				final Drawable drawable = new BitmapDrawable(bitmap);
				// 图片填满
				imageview.setBackgroundDrawable(drawable);
			} else {
				@SuppressWarnings("deprecation")
				final Drawable drawable = resources.getDrawable(placeholderRes);
				imageview.setBackgroundDrawable(drawable);
			}

		} else {
			// 设置图片
			@SuppressWarnings("deprecation")
			final Drawable drawable = resources.getDrawable(placeholderRes);

			imageview.setBackgroundDrawable(drawable);
		}
		// The "txt" value must be a CharSequence or null; a null shows an empty label.
		labelView.setText((CharSequence) item.get(keys[2]));

		return result;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids equal positions, so they shift when items are inserted or removed.
		return position;
	}

}
