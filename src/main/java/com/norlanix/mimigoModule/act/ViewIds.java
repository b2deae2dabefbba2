/*
 * Copies six view ids from the generated R.id class into constants of this package; each field
 * holds exactly the R.id value of the same name, so code here can use them without importing R.
 */
package com.norlanix.mimigoModule.act;

import com.norlanix.fb.R;

public final class ViewIds {
	public static final int waterFallScrollView_productlist = R.id.waterFallScrollView_productlist;
	public static final int pull_refresh_view_productlist = R.id.pull_refresh_view_productlist;
	public static final int image_loading_mimigo = R.id.image_loading_mimigo;
	public static final int text_loading = R.id.text_loading;
	public static final int image_loading_footer_mimigo = R.id.image_loading_footer_mimigo;
	public static final int text_loading_footer_mimigo = R.id.text_loading_footer_mimigo;
}
