package app.config;

/**
 * Compile-time constants, inlined by callers. Values are consecutive, 2131755008 to 2131755012.
 */
public final class StringIds {
	public static final int stock_remaining = 2131755008;
	public static final int tw__time_hours = 2131755009;
	public static final int tw__time_mins = 2131755010;
	public static final int tw__time_secs = 2131755011;
	public static final int wishlist_no_of_products = 2131755012;
}
