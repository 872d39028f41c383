/*
 * Attribute resource ids held as int constants: two fixed literals and two copied from the
 * generated R.attr class.
 */
package app.config;

import com.safecert.shopez1.R;

public final class AttrIds {
	public static final int category_colors = 2130903040;
	public static final int priority = 2130903041;

	public static final int primaryLight = R.attr.primaryLight;
	public static final int primaryLightWithAlpha = R.attr.primaryLightWithAlpha;
}
