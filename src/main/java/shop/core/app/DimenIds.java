/*
 * Re-exports the page-margin dimension resource id as a constant.
 */
package shop.core.app;

import com.safecert.shopez1.R;

public final class DimenIds {
	public static final int page_margin = R.dimen.page_margin;
}
