/*
 * List adapter for single-choice rows built from SelectRadioPo items. Each row shows the value
 * text, an optional image from the item's extra path, a radio button checked when the icon field
 * is "1", and an attention mark when selected equals 1. The checked state lives in the items
 * themselves, so getCheckedPosition and hasCheckedItem scan the list for the same "1" marker that
 * getView renders.
 */
package com.norlanix.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlanix.util.ScreenUtil;
import com.norlanix.fb.R;
import com.norlanix.fb.po.SelectRadioPo;

import java.io.File;
import java.util.ArrayList;

public final class RadioListAdapter extends BaseAdapter {
	Activity activity;
	ArrayList items;
	Resources resources;
	LayoutInflater inflater;
	boolean showImages = false;
	
	private int defaultImageRes = R.drawable.bg_loading36;
	
	public RadioListAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		this.resources = activity.getResources();
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Turns image display on; the byte argument only selects this overload and its value is never
	 * read.
	 */
	public RadioListAdapter(Activity activity, ArrayList items, byte showImages) {
		this.activity = activity;
		this.items = items;
		this.showImages = true;
		this.resources = activity.getResources();
		this.inflater = LayoutInflater.from(activity);
	}
	
	//返回单据的选中图标索引
	public final int getCheckedPosition() {
		// Returns the index of the first item whose icon is "1", or -1 for a null or empty list or
		// when none match; for example, icons [0, 1, 1] give 1.
		int position = -1;
		if (null != items && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				SelectRadioPo entity = (SelectRadioPo) items.get(i);
				if ("1".equals(entity.getIcon())) {
					position = i;
					break;
				}
			}
		}
		return position;
	}
	
	//判断单据的选中图标是否存在
	public final boolean hasCheckedItem() {
		if (null != items && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				SelectRadioPo entity = (SelectRadioPo) items.get(i);
				if ("1".equals(entity.getIcon())) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public final int getCount() {
		// A null list is reported as zero rows, so the list view has no position to request.
		return null != items ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items shift.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		final SelectRadioPo entity = (SelectRadioPo) items.get(position);
		
		if (convertView == null) {
			// Rows are recycled: a reused convertView keeps old state, so every branch below must
			// set visibility and checked state explicitly.
			convertView = inflater.inflate(R.layout.listitem_radiobutton, null);
		}
		
		TextView nameTextView = (TextView) convertView.findViewById(R.id.textview_radiobuttonlistitem);
		ImageView iconImageView = (ImageView) convertView.findViewById(R.id.imageview_radiobuttonlistitem);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton_radiobuttonlistitem);
		ImageView attentionIcon = (ImageView)convertView.findViewById(R.id.icon_attention_radiobuttonlistitem);
		
		// 设置名称
		nameTextView.setText(entity.getValue());
		
		// 有图片显示时, 设置图片
		if (showImages) {
			// 判断图片是否存在 
			String imagePath = entity.getExtra();
			if (imagePath != null && imagePath.length() > 0) { 
				File file = new File(imagePath);
				if (file.exists()) {
					iconImageView.setVisibility(ImageView.VISIBLE);
					
					BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    opt.inDither = false;
                    opt.inPurgeable=true;
                    opt.inInputShareable=true;
                    opt.inTempStorage = new byte[32 * 1024];
                    opt.inSampleSize=4;
                    
                    //调整图片大小
                    Bitmap iconBitmap = BitmapFactory.decodeFile(imagePath);
                    if(null != iconBitmap){
                    	DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
                        ViewGroup.LayoutParams laParams = iconImageView.getLayoutParams();
                        int imgHeight = iconBitmap.getHeight();
                        int imgWidth = iconBitmap.getWidth();
                        // Screens narrower than 480 px shrink the icon by 1.5; for example, a
                        // 72x72 image is laid out at 48x48. Wider screens use the bitmap's own
                        // size.
                        if(dm.widthPixels < 480){
                            laParams.width = (int)(imgWidth/1.5);
                            laParams.height = (int)(imgHeight/1.5);
                        }else{
                            laParams.width = iconBitmap.getWidth();
                            laParams.height = iconBitmap.getHeight();
                        }
                        iconImageView.setLayoutParams(laParams);
                    }
                   
					iconImageView.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
				} else {
					// A path that names no file hides the icon but keeps its space; an empty path
					// shows the default loading drawable instead.
					iconImageView.setVisibility(ImageView.INVISIBLE);
				}
			} else {
				iconImageView.setVisibility(ImageView.VISIBLE);
				iconImageView.setBackgroundDrawable(resources.getDrawable(defaultImageRes));
			}
		} else {
			iconImageView.setVisibility(ImageView.INVISIBLE);
		}
		// 设置是否选中
		if ("1".equals(entity.getIcon())) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		
		// 是否显示选中标志
		if (1 == entity.getSelected()) {
			attentionIcon.setVisibility(ImageView.VISIBLE);
		}else {
			// GONE removes the mark's space from the row, unlike the INVISIBLE used for the icon.
			attentionIcon.setVisibility(ImageView.GONE);
		}
		
		return convertView;
	}

}
