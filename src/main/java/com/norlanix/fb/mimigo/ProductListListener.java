/*
 * Listener for ProductListController that sends product clicks to openProductDetail and controller
 * messages to showToast, both static methods on MiMiGoProductListActivity called with the held
 * activity.
 */
package com.norlanix.fb.mimigo;

import com.norlanix.mimigoModule.controller.ProductListController;

/**
 * 商品点击打开详情; 控制器的提示以 Toast 显示
 */
final class ProductListListener implements ProductListController.Listener {
	final MiMiGoProductListActivity activity;

	ProductListListener(MiMiGoProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProductClick(int goodsId) {
		MiMiGoProductListActivity.openProductDetail(this.activity, goodsId);
	}

	@Override
	public final void onMessage(String message) {
		MiMiGoProductListActivity.showToast(this.activity, message);
	}
}
