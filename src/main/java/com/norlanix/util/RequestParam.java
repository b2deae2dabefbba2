/*
 * Gives BasicNameValuePair a local name and adds no behavior.
 */
package com.norlanix.util;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数(名称=值)
 */
public final class RequestParam extends BasicNameValuePair {

	public RequestParam(String name, String value) {
		super(name, value);
	}
}
