/*
 * Binds a list of per-row HashMaps, keyed by the entries of keys, to list rows that each show an
 * image and a line of title plus phone number. getView reads the image path from the row's map.
 * When that file exists and decodes, it sizes the ImageView to the bitmap, shrinking it by 1.5 on
 * screens narrower than 480 pixels. Otherwise it shows the loading drawable. Rows are reused
 * through convertView, so each call sets the row's background and text again.
 */
package com.norlanix.fb.main.adapter;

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
import android.widget.TextView;

import com.norlanix.util.ScreenUtil;
import com.norlanix.fb.R;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 常用银行电话列表的Adapter
 */
public final class UsefulBankAdapter extends BaseAdapter {
	
	/**	列表项Map的key：id(编号) img_src(图片路径) title(标题) tel(电话) tag	*/
	public static final String[] keys = {"id","img_src","title","tel","tag"};
	
	/** item所有值的集合 */
	LinkedList items;
	
	LayoutInflater inflater;
	Resources resources;
	Activity activity;

	public UsefulBankAdapter(Activity activity, LinkedList items) {
		
		this.activity = activity;
		this.items = items;
		resources = activity.getResources();
		this.inflater = LayoutInflater.from(activity);
    }

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return null != items ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// bank entry.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// Each element must be a HashMap; getItem hands out the same map.
		final HashMap rowMap = (HashMap) items.get(position);
		
		if(convertView == null){
			
			// Inflates only when no recycled row is given; a recycled row keeps its old image and
			// size until the steps below overwrite them.
			convertView = inflater.inflate(R.layout.listitem_usefulbank_tel, null);
		}
		TextView titleTextView = (TextView) convertView
				.findViewById(R.id.title_listitem_usefulbank_tel);
		
		ImageView img = (ImageView) convertView
				.findViewById(R.id.imageview_listitem_usefulbank_tel);
		
		String imgPath = (String) rowMap.get(keys[1]);
		if(imgPath != null && imgPath.length() > 0){
			File imgFile = new File(imgPath);
			if(imgFile.exists()){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				opts.inDither = false;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				opts.inTempStorage = new byte[32*1024];
				opts.inSampleSize = 4;
				Bitmap bm = BitmapFactory.decodeFile(imgPath);
				if(bm != null){
					DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
					ViewGroup.LayoutParams para;
					para = img.getLayoutParams();
					int bmWidth = bm.getWidth();
					int bmHeight = bm.getHeight();
					// 小屏幕上按1.5倍缩小显示
					if(dm.widthPixels < 480){
						// The cast truncates, so a 91x60 bitmap on a 320-pixel-wide screen gets a
						// 60x40 view.
						para.width = (int)(bmWidth/1.5);
						para.height = (int)(bmHeight/1.5);
					}else{
						para.width = bm.getWidth();
						para.height = bm.getHeight();
					}
					img.setLayoutParams(para);
				}
				img.setBackgroundDrawable(new BitmapDrawable(bm));
			}else{
				// An image path whose file is absent falls back to the loading drawable, the same
				// as an empty or null path below.
				img.setBackgroundDrawable(resources.getDrawable(loadingImageRes));

			}
		}else{
			img.setBackgroundDrawable(resources.getDrawable(loadingImageRes));
		}
		
		// String.valueOf turns a null title into "null" instead of failing; a title A and tel 123
		// show as "A  123".
		titleTextView.setText(new StringBuilder(String.valueOf((String)rowMap.get(keys[2]))).append("  ").append((String)rowMap.get(keys[3])).toString());
		return convertView;
	}
	
	/**
	 * Drawable shown while a row has no usable image file.
	 */
	private int loadingImageRes = R.drawable.bg_loading36;

}
