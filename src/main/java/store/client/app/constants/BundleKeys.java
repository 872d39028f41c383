/*
 * Holds the bundle key string "show_all" as a shared constant.
 */
package store.client.app.constants;

public final class BundleKeys {
    public static final String SHOW_ALL = "show_all";
}
