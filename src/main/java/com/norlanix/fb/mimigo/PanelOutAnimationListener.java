/*
 * Animation listener that sets the activity's orderDialog to GONE when the closing animation ends;
 * start and repeat need no handling.
 */
package com.norlanix.fb.mimigo;

import android.view.View;
import android.view.animation.Animation;

/**
 * 排序框或其阴影的关闭动画结束: 隐藏排序框
 */
final class PanelOutAnimationListener implements Animation.AnimationListener {
	final MiMiGoProductListActivity activity;

	PanelOutAnimationListener(MiMiGoProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hiding at the end rather than at the start lets the closing animation play in full
		// before the panel leaves the layout.
		this.activity.orderDialog.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
