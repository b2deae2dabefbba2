/*
 * Classifies a horizontal fling from its start point, end point and velocity.
 */
package com.norlanix.util;

import android.content.Context;
import android.view.ViewConfiguration;

public final class FlingDetector {

	/**
	 * 判断横向滑动方向: 1 向右(上一页), 2 向左(下一页), 0 其他
	 */
	public static int getFlingDirection(float x1, float y1, float x2, float y2,
			float velocityX, float velocityY, Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		float dx = x2 - x1;
		// A fling is rejected if it is mostly vertical, shorter than the touch slop or slower than
		// the minimum fling speed; for example, dx 200 and dy 50 at enough speed returns 1.
		if (Math.abs(dx) <= Math.abs(y2 - y1) || Math.abs(dx) < config.getScaledTouchSlop()
				|| Math.abs(velocityX) < config.getScaledMinimumFlingVelocity()) {
			return 0;
		}
		return dx > 0 ? 1 : 2;
	}
}
