/*
 * Adapter from MainPageController's Listener to MiMiGoMainActivity: each entry click passes its
 * click type, id and title unchanged to the static openProductList with the held activity.
 */
package com.norlanix.fb.mimigo;

import com.norlanix.mimigoModule.controller.MainPageController;

/**
 * 首页入口点击: 打开商品列表
 */
final class MainPageListener implements MainPageController.Listener {
	final MiMiGoMainActivity activity;

	MainPageListener(MiMiGoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEntryClick(String clickType, String clickId, String title) {
		MiMiGoMainActivity.openProductList(this.activity, clickType, clickId, title);
	}
}
