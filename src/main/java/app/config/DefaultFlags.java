package app.config;

public final class DefaultFlags {
	// Parsing boolean
	public static final boolean parsedTrue = Boolean.parseBoolean("true");

	// Direct Boolean object
	public static final Boolean disabled = false;
	/**
	 * Autoboxing yields the shared Boolean.TRUE, so aliases are identical references.
	 */
	public static final Boolean enabled = true;

	// Aliases of enabled
	public static final Boolean enabledAlias = enabled;
	/**
	 * Keep aliases after their source; reordering is an illegal forward reference.
	 */
	public static final Boolean enabledSecondAlias = enabledAlias;

	// Aliases of disabled
	public static final Boolean disabledAlias = disabled;
	public static final Boolean disabledSecondAlias = disabledAlias;

	// Categories with subcategories open their subcategory list before the catalog
	public static final boolean OPEN_CATALOG_DIRECTLY = false;
}
