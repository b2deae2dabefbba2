/*
 * Vertical LinearLayout that turns a downward drag into a refresh. onInterceptTouchEvent records
 * where the finger went down and takes over the gesture once it has moved past the threshold while
 * the first child is scrolled to its top. onTouchEvent then tells the listener on release if the
 * distance is still past the threshold.
 */
package com.norlanix.mimigoModule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 下拉刷新: 内容在顶部时向下拉过 60dp 并松开, 通知监听器
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	OnHeaderRefreshListener headerRefreshListener;
	float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	private boolean pulled(MotionEvent event) {
		// Converts dp to pixels; at density 2.0 the finger must travel more than 120 px.
		return event.getY() - downY > 60 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && pulled(event) && getChildAt(0).getScrollY() == 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && pulled(event)) {
			headerRefreshListener.onHeaderRefresh(this);
		}
		return true;
	}
}
