/*
 * Re-exports the five app theme style resource ids as constants, so other code can name a theme
 * without importing the app's R class.
 */
package app.resources;

import com.safecert.shopez1.R;

public final class StyleIds {
	public static final int AppTheme_blue_orange = R.style.AppTheme_blue_orange;
	public static final int AppTheme_light_blue_red = R.style.AppTheme_light_blue_red;
	public static final int AppTheme_orange_teal = R.style.AppTheme_orange_teal;
	public static final int AppTheme_purple_pink = R.style.AppTheme_purple_pink;
	public static final int AppTheme_teal_red = R.style.AppTheme_teal_red;
}
