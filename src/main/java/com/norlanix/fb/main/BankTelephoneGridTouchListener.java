/*
 * Forwards touches that land inside the recommendation flipper's screen area to the GridView the
 * flipper currently shows.
 */
package com.norlanix.fb.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

final class BankTelephoneGridTouchListener implements View.OnTouchListener {

	final BankTelephoneActivity activity;

	BankTelephoneGridTouchListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, final MotionEvent ev) {
		// 触摸落在推荐区域内时,交给当前显示的 GridView 处理
		int[] location = new int[2];
		activity.recommendFlipper.getLocationOnScreen(location);

		// The flipper must start at screen x 0, and raw y must lie below its top by less than its
		// height. For top 300 and height 200, y 301 to 499 qualify.
		if (location[0] == 0 && ev.getRawY() > location[1]
				&& ev.getRawY() - location[1] < activity.recommendFlipper.getHeight()) {
			return ((GridView) activity.gridViews.get(activity.recommendFlipper
					.getDisplayedChild())).dispatchTouchEvent(ev);			
		}
		
		return false;
	}

}
