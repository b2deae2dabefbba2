/*
 * Shows bank rows from a LinkedList of HashMaps, each as an icon, a line of title and tel, and a
 * checkbox. The icon is decoded from the file path in img_src and the view is resized to the
 * bitmap; without a path or an existing file the bg_loading36 drawable is shown.
 * ImageDownloadHandler edits img_src in these same maps and calls notifyDataSetChanged, after
 * which getView redraws rows from the new values.
 */
package com.norlanix.fb.more.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.R;
import com.norlanix.util.ScreenUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public final class AttentedBankAdapter extends BaseAdapter {
    LinkedList items;
    Activity activity;
    LayoutInflater inflater;
    Resources resources;
    private int loadingImage = R.drawable.bg_loading36;
    /**
     * Row-map keys used by index elsewhere: ImageDownloadHandler finds rows by index 4 and writes
     * index 1, so the order must stay fixed.
     */
    public static final String keys[] = {"id", "img_src", "title", "tel", "tag", "isAttented"};

    public AttentedBankAdapter(Activity activity, LinkedList items) {
        this.activity = activity;
        this.items = items;
        resources = activity.getResources();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, while getItem still throws on it.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        HashMap hashmap = (HashMap)items.get(i);
		// Recycled row views are reused, so the icon, text and checkbox are all set again below.
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_usefulbank_attented, null);
		}
		Bitmap bitmap = null;
		TextView titleText = (TextView)view.findViewById(R.id.title_listitem_usefulbank_attented);
		String imgSrc = (String)hashmap.get(keys[1]);
		final ImageView imageView = (ImageView)view.findViewById(R.id.imageview_listitem_usefulbank_attented);
        CheckBox InfoCheckBox = (CheckBox)view.findViewById(R.id.checkbox_listitem_usefulbank_attented);
        if (imgSrc != null && imgSrc.length() > 0) {
            File imgFile = new File(imgSrc);
            if (imgFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();// 创建 Options 对象
                options.inJustDecodeBounds = false;// 若为true,则解码时返回的Bitmap为Nnull,但可得到Bitmap的宽，高
                options.inDither = false;
                options.inPurgeable = true;// 同时设置才会有效
                options.inInputShareable = true;// 当系统内存不够时候图片自动被回收
                options.inTempStorage = new byte[32 * 1024]; // 设置32KB 的临时存储
                options.inSampleSize = 4;
                // decodeFile returns null when the file cannot be decoded, and the size step is
                // then skipped.
                bitmap = BitmapFactory.decodeFile(imgSrc);
                if (bitmap != null) {
                    DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(activity);
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Example: a 90x60 bitmap on a 320-pixel-wide screen gets 60x40 layout params;
                    // at 480 pixels or more it keeps 90x60.
                    if(displayMetrics.widthPixels<480){
                        lp.width = (int) (w / 1.5);
                        lp.height = (int) (h / 1.5);
                    }else{
                        lp.width = bitmap.getWidth();
                        lp.height = bitmap.getHeight();
                    }
                    imageView.setLayoutParams(lp);
                }
                Drawable drawable = new BitmapDrawable(bitmap);
                imageView.setBackgroundDrawable(drawable);
            } else {
                imageView.setBackgroundDrawable(resources.getDrawable(loadingImage));
            }
        } else {
            imageView.setBackgroundDrawable(resources.getDrawable(loadingImage));
        }

        // A missing title or tel is appended as the text null.
        titleText.setText((new StringBuilder()).append((String)hashmap.get(keys[2])).append("  ").append((String)hashmap.get(keys[3])).toString());
        // Checked only for the string "1"; a missing entry or any other value leaves it unchecked,
        // clearing a recycled view's old state.
        if (hashmap.containsKey(keys[5]) && "1".equals(hashmap.get(keys[5]))) {
            InfoCheckBox.setChecked(true);
        } else {
		    InfoCheckBox.setChecked(false);
		}
        // A fresh listener carries this row's position and replaces the one a recycled view held.
        InfoCheckBox.setOnClickListener(new AttentedCheckListener(this, i));

        return view;
    }
}
