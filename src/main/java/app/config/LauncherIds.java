/*
 * Launcher icon resource ids, held as fixed int literals.
 */
package app.config;

public final class LauncherIds {
	public static final int ic_launcher = 2131689472;
	public static final int ic_launcher_foreground = 2131689473;
	public static final int ic_launcher_round = 2131689474;
}
