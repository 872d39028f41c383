/*
 * Re-exports the product_grids integer resource id from the app's R class.
 */
package app.config;

import com.safecert.shopez1.R;

public final class IntegerResIds {
	public static final int product_grids = R.integer.product_grids;
}
