/*
 * Exposes the toast's image and text view ids from R as constants.
 */
package com.norlanix.util;

import com.norlanix.fb.R;

public final class ToastIds {
	public static final int image_toast = R.id.image_toast;
	public static final int text_toast = R.id.text_toast;
}
