/*
 * Listener for TypeListController on the category screen: child clicks open a product list with
 * type cat and the child's id and name, and searches open a keyword list.
 */
package com.norlanix.fb.mimigo;

import com.norlanix.mimigoModule.controller.TypeListController;
import com.norlanix.util.StringUtil;

/**
 * 分类选择: 子分类打开商品列表, 搜索按关键字打开商品列表
 */
final class TypeListListener implements TypeListController.Listener {
	final MiMiGoProductTypeActivity activity;

	TypeListListener(MiMiGoProductTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChildClick(String id, String name) {
		MiMiGoProductTypeActivity.openProductList(this.activity, "cat", id, name);
	}

	@Override
	public final void onSearch(String key) {
		// An empty keyword only shows a prompt toast; no search is started.
		if (StringUtil.isEmpty(key)) {
			MiMiGoProductTypeActivity.showToast(this.activity, "请输入搜索关键字");
		} else {
			MiMiGoProductTypeActivity.searchProducts(this.activity, key);
		}
	}
}
