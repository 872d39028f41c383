/*
 * Stores and reads the app's saved settings and the signed-in customer's details through static
 * get/set pairs over two private SharedPreferences files. One file holds app-wide values (tokens,
 * language, currency, badges, list layout, fingerprint login) and the other holds customer values
 * (login flag, ids, names, email, picture, cart, guest). Every setter opens a fresh editor, writes
 * one key and calls apply(), so getters see the value at once while the disk write finishes later.
 * A getter and its setter meet only through the same literal key in the same file. Every getter
 * returns a fixed default when the key is absent, so no call order is required.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

public class AppPreferences {

    /**
     * Name of the file for app-wide values such as tokens, language, currency, badges and view
     * settings.
     */
    private static final String APP_DATA = "App_Data";
    /**
     * Name of the file for values tied to the current customer; moving a key to the other file
     * would leave earlier saved values unreachable.
     */
    private static final String CUSTOMER_DATA = "CustomerData";

    /**
     * Private mode limits the file to this app; any file name may be passed, and the file is
     * created if it does not exist yet.
     */
    public static SharedPreferences getPreferences(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Changes on the returned editor stay pending until apply() or commit() is called; each setter
     * below does this in one chain.
     */
    public static SharedPreferences.Editor getEditor(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
    }

    public static void setGdprToken(Context context, String gdprToken) {
        getEditor(context, APP_DATA).putString("gdprtoken", gdprToken).apply();
    }

    public static String getGdprToken(Context context) {
        return getPreferences(context, APP_DATA).getString("gdprtoken", "");
    }

    public static void setLoggedIn(Context context, boolean isLoggedIn) {
        getEditor(context, CUSTOMER_DATA).putBoolean("isLoggedIn", isLoggedIn).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getBoolean("isLoggedIn", false);
    }

    /**
     * Keys are case-sensitive, so "sellerID" here and "CustomerId" below must be written exactly
     * as they are read.
     */
    public static void setSellerId(Context context, int sellerId) {
        getEditor(context, CUSTOMER_DATA).putInt("sellerID", sellerId).apply();
    }

    /**
     * Returns 0 when no seller id has been stored, so callers cannot tell a stored 0 from an
     * absent one.
     */
    public static int getSellerId(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getInt("sellerID", 0);
    }

    public static void setCustomerId(Context context, int customerId) {
        getEditor(context, CUSTOMER_DATA).putInt("CustomerId", customerId).apply();
    }

    public static int getCustomerId(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getInt("CustomerId", 0);
    }

    public static void setLangId(Context context, String langId) {
        getEditor(context, APP_DATA).putString("id_lang", langId).apply();
    }

    /**
     * Falls back to the default language id from AppCredentials, so a fresh install gets that
     * value before any setter runs; getCurrencyId below works the same way.
     */
    public static String getLangId(Context context) {
        return getPreferences(context, APP_DATA).getString("id_lang", AppCredentials.defaultLanguageId);
    }

    public static String getCurrencyId(Context context) {
        return getPreferences(context, APP_DATA).getString("id_currency", AppCredentials.defaultCurrencyId);
    }

    public static void setCurrencyId(Context context, String currencyId) {
        getEditor(context, APP_DATA).putString("id_currency", currencyId).apply();
    }

    public static String getFirstname(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getString("firstname", "");
    }

    public static void setFirstname(Context context, String firstname) {
        getEditor(context, CUSTOMER_DATA).putString("firstname", firstname).apply();
    }

    public static String getLastname(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getString("lastname", "");
    }

    public static void setLastname(Context context, String lastname) {
        getEditor(context, CUSTOMER_DATA).putString("lastname", lastname).apply();
    }

    public static String getToken(Context context) {
        return getPreferences(context, APP_DATA).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        getEditor(context, APP_DATA).putString("token", token).apply();
    }

    /**
     * This class has no setter for "theme", so the value is only what some other writer put under
     * that key, or "" by default.
     */
    public static String getTheme(Context context) {
        return getPreferences(context, APP_DATA).getString("theme", "");
    }

    /**
     * Joins the two stored names with one space, reading the file once; with neither stored the
     * result is a lone space, and with only "Ann" stored it is "Ann ".
     */
    public static String getFullName(Context context) {
        SharedPreferences preferences = getPreferences(context, CUSTOMER_DATA);
        return preferences.getString("firstname", "") + " " + preferences.getString("lastname", "");
    }

    public static void setItemsCart(Context context, int itemsCart) {
        getEditor(context, CUSTOMER_DATA).putInt("itemsCart", itemsCart).apply();
    }

    public static int getItemsCart(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getInt("itemsCart", 0);
    }

    public static void setEmail(Context context, String email) {
        getEditor(context, CUSTOMER_DATA).putString("email", email).apply();
    }

    public static String getEmail(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getString("email", "");
    }

    public static String getUserImage(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getString("userImage", "");
    }

    public static void setUserImage(Context context, String image) {
        // Narrowing the millisecond clock to int keeps only its low 32 bits, so the value may be
        // negative; it only serves to make the stored string change on each save.
        int timestamp = (int) System.currentTimeMillis();

        // A non-empty address gets a query parameter, e.g. "a.jpg" becomes "a.jpg?timestamp=123",
        // so saving the same address again still stores a new string.
        if (image != null && !image.isEmpty()) {
            image = image + "?timestamp=" + timestamp;
        }

        // A null image reaches putString unchanged, which removes the key, so getUserImage then
        // returns "".
        getEditor(context, CUSTOMER_DATA).putString("userImage", image).apply();
    }

    public static String getGuestId(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getString("id_guest", "");
    }

    public static void setGuestId(Context context, String idGuest) {
        getEditor(context, CUSTOMER_DATA).putString("id_guest", idGuest).apply();
    }

    public static int getCartId(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getInt("cart_id", 0);
    }

    public static void setCartId(Context context, int cartId) {
        getEditor(context, CUSTOMER_DATA).putInt("cart_id", cartId).apply();
    }

    public static int getUnreadNotification(Context context) {
        return getPreferences(context, APP_DATA).getInt("unread_notification", 0);
    }

    public static void setUnreadNotification(Context context, int unreadNotification) {
        getEditor(context, APP_DATA).putInt("unread_notification", unreadNotification).apply();
    }

    public static boolean isPrestashopVersion17(Context context) {
        return getPreferences(context, APP_DATA).getBoolean("isPrestashopVersion17", false);
    }

    public static void setPrestashopVersion17(Context context, boolean isPrestashopVersion17) {
        getEditor(context, APP_DATA).putBoolean("isPrestashopVersion17", isPrestashopVersion17).apply();
    }

    /**
     * Reads "social_logged_in_user" from customer data and returns false when absent; no method in
     * this class writes that key.
     */
    public static boolean isSocialLoggedIn(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getBoolean("social_logged_in_user", false);
    }

    public static void setAdminId(Context context, String adminId) {
        getEditor(context, CUSTOMER_DATA).putString("idAdmin", adminId).apply();
    }

    public static String getAdminId(Context context) {
        return getPreferences(context, CUSTOMER_DATA).getString("idAdmin", "");
    }

    public static void setChatBadge(Context context, int chatBadge) {
        getEditor(context, APP_DATA).putInt("chat_badge", chatBadge).apply();
    }

    public static int getChatBadge(Context context) {
        return getPreferences(context, APP_DATA).getInt("chat_badge", 0);
    }

    public static void setIsoSelected(Context context, String isoSelected) {
        getEditor(context, APP_DATA).putString("iso_selected", isoSelected).apply();
    }

    public static String getIsoSelected(Context context) {
        return getPreferences(context, APP_DATA).getString("iso_selected", "");
    }

    public static boolean isGridView(Context context) {
        return getPreferences(context, APP_DATA).getBoolean("isGridView", false);
    }

    public static void setGridView(Context context, boolean isGridView) {
        getEditor(context, APP_DATA).putBoolean("isGridView", isGridView).apply();
    }

    public static boolean isGuestEnabled(Context context) {
        return getPreferences(context, APP_DATA).getBoolean("isGuestEnabled", false);
    }

    public static void setGuestEnabled(Context context, boolean isGuestEnabled) {
        getEditor(context, APP_DATA).putBoolean("isGuestEnabled", isGuestEnabled).apply();
    }

    /**
     * Despite the get prefix, returns the flag stored by setFingerprintLogin under the shared
     * "ALLOW_FINGERPRINT_LOGIN" key, false by default.
     */
    public static boolean getFingerprintLogin(Context context) {
        return getPreferences(context, APP_DATA).getBoolean("ALLOW_FINGERPRINT_LOGIN", false);
    }

    /**
     * The fingerprint email and password are kept in app-wide data under their own keys, so they
     * stay apart from the customer file.
     */
    public static void setFingerprintLoginEmail(Context context, String email) {
        getEditor(context, APP_DATA).putString("fingerprint_login_email", email).apply();
    }

    public static String getFingerprintLoginEmail(Context context) {
        return getPreferences(context, APP_DATA).getString("fingerprint_login_email", "");
    }

    public static void setFingerprintLoginPassword(Context context, String password) {
        getEditor(context, APP_DATA).putString("fingerprint_login_password", password).apply();
    }

    public static void setFingerprintLogin(Context context, boolean allowFingerprintLogin) {
        getEditor(context, APP_DATA).putBoolean("ALLOW_FINGERPRINT_LOGIN", allowFingerprintLogin).apply();
    }

    public static String getFingerprintLoginPassword(Context context) {
        return getPreferences(context, APP_DATA).getString("fingerprint_login_password", "");
    }
}
