/*
 * Shows each item, a Map in items, as an icon with a title line and an info line. The icon is
 * decoded from the file path in img_src and the view is sized to the bitmap, at two-thirds size on
 * screens under 480 pixels wide. Without a usable path or an existing file it shows the
 * bg_loading60 drawable. items and activity are public fields, and getView reads whichever list
 * items holds at call time.
 */
package com.norlanix.fb.more.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.R;
import com.norlanix.util.ScreenUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class RecommendAdapter extends BaseAdapter {

    public Activity activity;
    LayoutInflater inflater;
    /**
     * Keys by index; index 3 holds the info line's text, where the bank adapters keep tel.
     */
    public static final String keys[] = {"id", "img_src", "title", "info", "tag"};
    public List items;
    int loadingImage = R.drawable.bg_loading60;

    public RecommendAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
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
        Map hashmap = (Map)items.get(i);
		// Recycled views are reused, so the icon and both texts are set again below.
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_recommend, null);
		}
		ImageView iconView = (ImageView)view.findViewById(R.id.imageview_recommend);
		TextView title = (TextView)view.findViewById(R.id.title_recommend);
		TextView info = (TextView)view.findViewById(R.id.info_recommend);

		Bitmap bitmap = null;
        String imgSrc = (String) hashmap.get(keys[1]);
        // trim makes a path of only spaces count as missing, unlike the bank adapters.
        if (imgSrc != null && imgSrc.trim().length() > 0) {
            File imgFile = new File(imgSrc);
            if (imgFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();// 创建 Options 对象
                options.inJustDecodeBounds = false;// 若为true,则解码时返回的Bitmap为Nnull,但可得到Bitmap的宽，高
                options.inDither = false;
                options.inPurgeable = true;// 同时设置才会有效
                options.inInputShareable = true;// 当系统内存不够时候图片自动被回收
                options.inTempStorage = new byte[32 * 1024]; // 设置32KB 的临时存储
                options.inSampleSize = 4;
                // decodeFile returns null for a file it cannot decode, and the resize is then
                // skipped.
                bitmap = BitmapFactory.decodeFile(imgSrc);
                if (bitmap != null) {
                    DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(activity);
                    ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Example: a 120x90 bitmap on a 320-pixel-wide screen gets 80x60 layout
                    // params; at 480 pixels or more it keeps 120x90.
                    if(displayMetrics.widthPixels<480){
                        lp.width = (int) (w / 1.5);
                        lp.height = (int) (h / 1.5);
                    }else{
                        lp.width = bitmap.getWidth();
                        lp.height = bitmap.getHeight();
                    }
                    iconView.setLayoutParams(lp);
                }
                Drawable drawable = new BitmapDrawable(bitmap);
                iconView.setBackgroundDrawable(drawable);
            } else {
               iconView.setBackgroundDrawable(activity.getResources().getDrawable(loadingImage));
            }
        } else {
            iconView.setBackgroundDrawable(activity.getResources().getDrawable(loadingImage));
        }

        // Both casts throw if the stored value is not a CharSequence.
        title.setText((CharSequence)hashmap.get(keys[2]));
        info.setText((CharSequence)hashmap.get(keys[3]));

        return view;
    }
}
