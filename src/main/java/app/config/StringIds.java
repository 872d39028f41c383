package app.config;

import com.safecert.shopez1.R;

/**
 * Compile-time constants, inlined by callers. The plurals' values are consecutive, 2131755008 to 2131755012.
 */
public final class StringIds {
	public static final int stock_remaining = 2131755008;
	public static final int tw__time_hours = 2131755009;
	public static final int tw__time_mins = 2131755010;
	public static final int tw__time_secs = 2131755011;
	public static final int wishlist_no_of_products = 2131755012;

	public static final int default_wishlist = R.string.default_wishlist;
	public static final int set_default_wishlist = R.string.set_default_wishlist;
	public static final int valid_till = R.string.valid_till;
	public static final int wishlist_created = R.string.wishlist_created;
}
