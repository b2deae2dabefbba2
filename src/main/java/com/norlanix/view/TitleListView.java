/*
 * Keeps a header view pinned at the top of a grouped list. After every layout and every draw,
 * configureHeader asks the TitleListviewAdapter for the section of the first visible row and lets
 * the adapter fill the header. It then places the header, pushing it up as the next section's
 * first row arrives, and dispatchDraw draws it over the rows. The adapter set on the list must be
 * a TitleListviewAdapter.
 */
package com.norlanix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 分组列表, 顶部固定显示当前组的标题, 下一组标题到达时把它推上去
 */
public class TitleListView extends ListView {
	View header;
	boolean headerVisible;

	public TitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		header = view;
		requestLayout();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (header != null) {
			// The header is not a child of the list, so it must be measured here for
			// getMeasuredHeight in configureHeader to hold a real value.
			measureChild(header, widthMeasureSpec, heightMeasureSpec);
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeader();
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		configureHeader();
		if (headerVisible) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	void configureHeader() {
		TitleListviewAdapter adapter = (TitleListviewAdapter) getAdapter();
		headerVisible = header != null && adapter != null && adapter.getCount() > 0;
		if (!headerVisible) {
			return;
		}
		// Clamped to the last row, so a first position past the end of the data still names a real
		// row.
		int position = Math.min(getFirstVisiblePosition(), adapter.getCount() - 1);
		int height = header.getMeasuredHeight();
		int y = 0;
		int alpha = 255;
		// 下一行是新组的第一行时, 随第一行滑出把标题推上去
		int section = adapter.getSectionForPosition(position);
		View first = getChildAt(0);
		if (first != null && section + 1 < adapter.getSections().length
				&& adapter.getPositionForSection(section + 1) == position + 1 && first.getBottom() < height) {
			// Example: with a 40 px header and the first row's bottom at 30 px, y = -10 lifts the
			// header by 10 px and alpha = 255 * 30 / 40 = 191, fading it as it leaves.
			y = first.getBottom() - height;
			alpha = 255 * (height + y) / height;
		}
		adapter.configurePinnedHeader(header, position, alpha);
		header.layout(0, y, header.getMeasuredWidth(), height + y);
	}
}
