/*
 * Sectioned adapter for the all-banks list: sections holds Pairs of a title and a list of row
 * maps, and flat positions run through the sections in order. Lookups between flat positions, rows
 * and section indexes each walk the sections, adding up list sizes. Rows render like
 * AttentedBankAdapter's, with an icon from img_src, a title and tel line, and a checkbox whose
 * taps go through AttentionCheckListener. Each row's isAttented entry is what hasAttention and
 * SyncAttentionThread read.
 */
package com.norlanix.fb.more.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.R;
import com.norlanix.util.ScreenUtil;
import com.norlanix.view.TitleListviewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BankTitleListAdapter extends TitleListviewAdapter {
    /**
     * Pairs of section title and row-map list in display order; the activity's own list is kept,
     * and every lookup walks it afresh.
     */
    ArrayList sections;
    private int defaultImage = R.drawable.bg_loading36;
    /**
     * ImageDownloadHandler and SyncAttentionThread address these keys by index, so the order must
     * not change.
     */
    public static final String keys[] = {"id", "img_src", "title", "tel", "tag", "isAttented"};
    Activity activity;
    LayoutInflater inflater;
    Resources resources;

    public BankTitleListAdapter(Activity activity, ArrayList sections) {
        this.sections = sections;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        resources = activity.getResources();
    }

    /**
     * Returns the flat position of the first row of the first section whose title equals s
     * ignoring case, or -1. Example: with sections A of 3 rows and B of 2, s "b" gives 3.
     */
    public final int indexOfSection(String s) {
        int i = 0;
        for (int j = 0; j < sections.size(); j++) {
            if (s.equalsIgnoreCase((new StringBuilder()).append(((Pair) sections.get(j)).first).toString()))
                return i;
            i += ((List) ((Pair) sections.get(j)).second).size();
        }
        return -1;
    }

    /**
     * True at the first row whose isAttented is the string "1"; an empty list gives false. Each
     * getItem call walks the sections from the start.
     */
    public final boolean hasAttention() {
        for (int i=0; i<getCount(); i++) {
            HashMap<String, Object> map = (HashMap<String, Object>) getItem(i);
            if ("1".equals(map.get(BankTitleListAdapter.keys[5]))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void bindSectionHeader(View from, int position, boolean displaySectionHeader) {
        if (displaySectionHeader) {
            from.findViewById(R.id.header_item_titlelistview).setVisibility(View.VISIBLE);
            TextView lSectionTitle = (TextView) from.findViewById(R.id.header_titlelistview);
            // position must lie inside the list: getSectionForPosition returns -1 otherwise, and
            // indexing the titles with it throws.
            String title = getSections()[getSectionForPosition(position)].toString();
            // Only the first character is shown, upper-cased, so title "b" shows "B"; an empty
            // title leaves the old text.
            if (title != null && title.length() > 0)
                lSectionTitle.setText((new StringBuilder()).append(Character.toUpperCase(title.charAt(0))).toString());
        } else {
            from.findViewById(R.id.header_item_titlelistview).setVisibility(View.GONE);
        }
    }

    @Override
    public final void configurePinnedHeader(View header, int position, int alpha) {
        final TextView titleView = (TextView) header.findViewById(R.id.header_titlelistview);
        // Sets the pinned header to the same upper-cased first letter as bindSectionHeader, with
        // the same in-range requirement on position.
        final String title = getSections()[getSectionForPosition(position)].toString();
        if (title != null && title.length() > 0)
            titleView.setText((new StringBuilder()).append(Character.toUpperCase(title.charAt(0))).toString());
    }

	@Override
    public final View getAmazingView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps its old content, so the icon, text and checkbox are all set
		// again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_titlelistview_attention, null);
		}

        TextView titleText = (TextView) convertView.findViewById(R.id.text_item_titlelistview_attent);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_item_titlelistview_attent);
        CheckBox InfoCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_listitem_usefulbank_attented_attent);

		HashMap<String, Object> hashmap = (HashMap<String, Object>) getItem(position);
		Bitmap bitmap = null;
		final String imgSrc = (String) hashmap.get(keys[1]);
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
				bitmap = BitmapFactory.decodeFile(imgSrc);
				if (bitmap != null) {
					DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(activity);
					ViewGroup.LayoutParams lp = imageView.getLayoutParams();
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					// Example: a 72x48 bitmap under 480 pixels of screen width gets 48x32 layout
					// params.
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
				imageView.setBackgroundDrawable(resources.getDrawable(defaultImage));
			}
		} else {
			imageView.setBackgroundDrawable(resources.getDrawable(defaultImage));
		}

		// String.valueOf and append write a missing title or tel as the text null.
		titleText.setText(new StringBuilder(String.valueOf((String) hashmap.get(keys[2]))).append("  ").append((String) hashmap.get(keys[3])).toString());
		// Checked only for the string "1", the same test that hasAttention and SyncAttentionThread
		// use.
		if (hashmap.containsKey(keys[5]) && "1".equals(hashmap.get(keys[5]))) {
		    InfoCheckBox.setChecked(true);
		} else {
		    InfoCheckBox.setChecked(false);
		}

		InfoCheckBox.setOnClickListener(new AttentionCheckListener(this, position));

		return convertView;
	}

    @Override
    public final int getCount() {
        int i = 0;
        for (int j = 0; j < sections.size(); j++)
            i += ((List) ((Pair) sections.get(j)).second).size();
        return i;
    }

    @Override
    public final Object getItem(int position) {
        int k = 0;
        for (int j = 0; j < sections.size(); j++) {
            if(position >= k && position < k + ((List) ((Pair) sections.get(j)).second).size()) {
                return ((List)((Pair)sections.get(j)).second).get(position-k);
            }
            k += ((List)((Pair)sections.get(j)).second).size();
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getPositionForSection(int i) {
        if (i < 0)
            i = 0;
        if (i >= sections.size())
            i = -1 + sections.size();
        int j = 0;
        for (int k = 0; k < sections.size(); k++) {
            if (i == k)
                return j;
            j += ((List) ((Pair) sections.get(k)).second).size();
        }
        j = 0;
        return j;
    }

    @Override
    public final int getSectionForPosition(int i) {
        int j = 0;
        for(int l=0; l<sections.size(); l++) {
            if(i >=j && i < j + ((List) ((Pair) sections.get(l)).second).size())
                return l;
            j += ((List) ((Pair) sections.get(l)).second).size();
        }
        return -1;
    }

    @Override
    public final Object[] getSections() {
        String as[] = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++)
            as[i] = (String) ((Pair) sections.get(i)).first;
        return as;
    }

    @Override
    protected final void onNextPageRequested(int i) {
    }

}
