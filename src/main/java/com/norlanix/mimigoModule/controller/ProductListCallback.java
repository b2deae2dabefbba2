/*
 * Posts the result of a request to ProductListController's Handler, with the creating generation
 * in arg1. what 1 carries the response's "result" array and what 2 means failure.
 */
package com.norlanix.mimigoModule.controller;

import com.norlanix.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表请求回调, 结果交给控制器(主线程)处理
 */
final class ProductListCallback implements RequestCallback {
	final ProductListController controller;
	final int generation;

	ProductListCallback(ProductListController controller, int generation) {
		this.controller = controller;
		this.generation = generation;
	}

	@Override
	public void onSuccess(String result) throws JSONException {
		// If the body does not parse or has no "result" key, this throws and posts nothing.
		controller.obtainMessage(1, generation, 0, new JSONObject(result).getJSONArray("result")).sendToTarget();
	}

	@Override
	public void onFailure() {
		controller.obtainMessage(2, generation, 0).sendToTarget();
	}
}
