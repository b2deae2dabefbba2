/*
 * Exposes the toast layout id from R as a constant.
 */
package com.norlanix.util;

import com.norlanix.fb.R;

public final class ToastLayoutIds {
	public static final int toast = R.layout.toast;
}
