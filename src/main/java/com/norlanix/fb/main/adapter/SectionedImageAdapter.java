/*
 * Presents titled sections as one flat list for a sectioned list view; each section is a Pair of a
 * title and a list of row maps, and flat positions run through the sections in order. getCount,
 * getItem, getPositionForSection and getSectionForPosition each walk the sections, summing their
 * sizes to convert between flat positions and section indexes. Headers show the upper-cased first
 * letter of the section title. Each row shows an image read from a local path plus its title and
 * phone text.
 */
package com.norlanix.fb.main.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.fb.R;
import com.norlanix.util.ScreenUtil;
import com.norlanix.view.TitleListviewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SectionedImageAdapter extends TitleListviewAdapter {
	/**
	 * Each element must be a Pair whose first is a String title and whose second is a List of
	 * HashMap rows; other shapes fail with ClassCastException during the walks.
	 */
	ArrayList sections;
	// 这里放入HashMap
	public static final String[] keys = { "id", "img_src", "title", "tel", "tag" };
	// 图片加载失败替代图片
	private int defaultImageRes = R.drawable.bg_loading36;
	// 所在activity
	Activity activity;
	// 资源
	Resources resources;
	// 布局填充器
	LayoutInflater inflater;

	public SectionedImageAdapter(Activity activity, ArrayList sections) {
		this.sections = sections;
		this.activity = activity;
		// 获取布局填充器
		inflater = activity.getLayoutInflater();
		// 资源
		resources = activity.getResources();
	}

	/**
	 * 找到相同字段数据是在数组里面的具体位置
	 * 
	 * @param name
	 * @return int
	 */
	public final int findSectionIndex(String name) {

		// With sections A of 3 rows, B of 2 and C of 4, the name "c" returns 5, the flat position
		// of C's first row; no match returns -1.
		int ret = -1;
		int index = 0;
		for (int i = 0; i < sections.size(); i++) {
			// The match ignores case, and a null name throws NullPointerException.
			if (name.equalsIgnoreCase("" + (String) ((Pair) sections.get(i)).first)) {
				ret = index;
				break;
			} else
				index += ((List) ((Pair) sections.get(i)).second).size();
		}

		return ret;
	}

	@Override
	/**
	 * 设置标题信息
	 */
	protected final void bindSectionHeader(View view, final int position, final boolean displaySectionHeader) {
		if (displaySectionHeader) {
			view.findViewById(R.id.header_item_titlelistview).setVisibility(View.VISIBLE);
			
			TextView lSectionTitle = (TextView) view.findViewById(R.id.header_titlelistview);
			// 获取字母
			String title = getSections()[getSectionForPosition(position)].toString();
			// 判断字母存在
			if (title != null && title.length() > 0) {
				// A title of "bank" shows "B".
				lSectionTitle.setText(String.valueOf(Character.toUpperCase(title.charAt(0))));
			}
		} else {
			view.findViewById(R.id.header_item_titlelistview).setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onNextPageRequested(int page) {

	}

	@Override
	public final void configurePinnedHeader(View header, int position, int alpha) {
		TextView lSectionHeader = (TextView) header.findViewById(R.id.header_titlelistview);
		
		String title = getSections()[getSectionForPosition(position)].toString();
		if (title != null && title.length() > 0) {
			lSectionHeader.setText(String.valueOf(Character.toUpperCase(title.charAt(0))));
		}
	}

	@Override
	public final View getAmazingView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		if (result == null) {
			result = inflater.inflate(R.layout.item_titlelistview, null);
		}
		
		TextView textView = (TextView) result.findViewById(R.id.text_item_titlelistview);
		final ImageView imageView = (ImageView) result.findViewById(R.id.imageview_item_titlelistview);
		
		// Rows come from getItem, so position is a flat index across all sections.
		final HashMap item = (HashMap) getItem(position);
		
		final String path = (String) item.get(keys[1]);
		
		if (path != null && path.length() > 0) {
			// 根据路径文件是否存在
			if (new File(path).exists()) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[32 * 1024];
				options.inSampleSize = 4;
				final Bitmap bitmap = BitmapFactory.decodeFile(path);

				if (bitmap != null) {
					final DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);

					// 设置照片显示大小
					final android.view.ViewGroup.LayoutParams linearParams = imageView.getLayoutParams();

					final int bitmapWidth = bitmap.getWidth();
					final int bitmapHeight = bitmap.getHeight();

					// Screens under 480 pixels wide shrink the image to two thirds, so a 90 by 60
					// bitmap is laid out at 60 by 40; wider screens use the bitmap's own size.
					if (dm.widthPixels < 480) {
						linearParams.width = (int) (bitmapWidth / 1.5);
						linearParams.height = (int) (bitmapHeight / 1.5);

					} else {
						linearParams.width = bitmap.getWidth();
						linearParams.height = bitmap.getHeight();
					}

					imageView.setLayoutParams(linearParams);
				}

				@SuppressWarnings("deprecation")
				final Drawable drawable = new BitmapDrawable(bitmap);

				// 图片填满
				imageView.setBackgroundDrawable(drawable);
				
			} else {
				// 设置图片
				@SuppressWarnings("deprecation")
				final Drawable drawable = resources.getDrawable(defaultImageRes);
				imageView.setBackgroundDrawable(drawable);
			}

		} else {
			// 设置图片
			@SuppressWarnings("deprecation")
			final Drawable drawable = resources.getDrawable(defaultImageRes);
			imageView.setBackgroundDrawable(drawable);
		}

		// Joins the title and tel values with two spaces, e.g. "Help  12345"; a missing value
		// prints as "null".
		textView.setText(item.get(keys[2]) + "  " + item.get(keys[3]));
		
		return result;
	}

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < sections.size(); i++) {
			count += ((List) ((Pair) sections.get(i)).second).size();
		}

		return count;
	}

	@Override
	public final Object getItem(int position) {
		Object result = null;
		int countPos = 0;
		for (int i = 0; i < sections.size(); i++) {
			// In the A 3, B 2, C 4 example, position 4 lies in B's range 3 to 4 and returns B's
			// row 1; a position past 8 returns null.
			if (position >= countPos && position < countPos + ((List) ((Pair) sections.get(i)).second).size()) {
				result = ((List) ((Pair) sections.get(i)).second).get(position - countPos);
				break;
			} else {
				countPos += ((List) ((Pair) sections.get(i)).second).size();
			}
		}

		return result;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int sectionIndex) {
		// Out-of-range indexes are clamped: -1 becomes 0, and 7 becomes the last section, 2, which
		// starts at position 5. With no sections the clamp gives -1 and the result is 0.
		if (sectionIndex < 0) {
			sectionIndex = 0;
		}

		if (sectionIndex >= sections.size()) {
			sectionIndex = sections.size() - 1;
		}
		int count = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (sectionIndex == i) {
				break;
			}

			count += ((List) ((Pair) sections.get(i)).second).size();
		}

		return count;
	}

	@Override
	public final int getSectionForPosition(int position) {
		int index = -1;
		int countPos = 0;
		for (int i = 0; i < sections.size(); i++) {
			// Empty sections never match because their range is empty; a position outside every
			// section returns -1.
			if (position >= countPos && position < countPos + ((List) ((Pair) sections.get(i)).second).size()) {
				index = i;
				break;
			}

			countPos += ((List) ((Pair) sections.get(i)).second).size();
		}

		return index;
	}

	@Override
	public final Object[] getSections() {
		String[] sectionsArr = new String[sections.size()];
		for (int i = 0; i < sections.size(); i++) {
			// Titles are built in section order so their indexes match those from
			// getSectionForPosition.
			sectionsArr[i] = (String) ((Pair) sections.get(i)).first;
		}

		return sectionsArr;
	}

}
