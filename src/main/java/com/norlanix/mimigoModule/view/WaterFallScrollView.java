/*
 * ScrollView that calls its listener on every scroll whose visible bottom reaches or passes the
 * end of its single child. The listener is set by WaterfallImageLoader's constructor.
 */
package com.norlanix.mimigoModule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 瀑布流滚动视图, 滚到底部时通知监听器
 */
public class WaterFallScrollView extends ScrollView {
	public interface OnScrollBottomListener {
		void onScrollBottom();
	}

	OnScrollBottomListener scrollBottomListener;

	public WaterFallScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t is the new top; for example, top 1000 plus height 800 against a child 1800 px high
		// counts as the bottom.
		if (t + getHeight() >= getChildAt(0).getHeight()) {
			scrollBottomListener.onScrollBottom();
		}
	}
}
