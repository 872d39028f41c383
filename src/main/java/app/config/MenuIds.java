/*
 * Holds menu resource ids as int literals; OrderMenuHelper inflates order_menu into its popup, and
 * these values do not track resource changes on their own.
 */
package app.config;

/**
 * Compile-time constants, inlined by callers. Values run 2131623936 to 2131623941, one per name.
 */
public final class MenuIds {
	public static final int address_menu = 2131623936;
	public static final int bottom_bar_menu = 2131623937;
	public static final int drawer = 2131623938;
	public static final int home = 2131623939;
	public static final int order_menu = 2131623940;
	public static final int returns_menu = 2131623941;
}
