package com.lorvilia.prestashopbasemodule.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

public class AppPreferences {

    private static final String App_Data = "App_Data";
    private static final String CustomerData = "CustomerData";

    public static SharedPreferences getPreferences(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
    }

    public static void setGdprToken(Context context, String gdprToken) {
        getEditor(context, App_Data).putString("gdprtoken", gdprToken).apply();
    }

    public static String getGdprToken(Context context) {
        return getPreferences(context, App_Data).getString("gdprtoken", "");
    }

    public static void setLoggedIn(Context context, boolean isLoggedIn) {
        getEditor(context, CustomerData).putBoolean("isLoggedIn", isLoggedIn).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return getPreferences(context, CustomerData).getBoolean("isLoggedIn", false);
    }

    public static void setSellerId(Context context, int sellerId) {
        getEditor(context, CustomerData).putInt("sellerID", sellerId).apply();
    }

    public static int getSellerId(Context context) {
        return getPreferences(context, CustomerData).getInt("sellerID", 0);
    }

    public static void setCustomerId(Context context, int customerId) {
        getEditor(context, CustomerData).putInt("CustomerId", customerId).apply();
    }

    public static int getCustomerId(Context context) {
        return getPreferences(context, CustomerData).getInt("CustomerId", 0);
    }

    public static void setLangId(Context context, String langId) {
        getEditor(context, App_Data).putString("id_lang", langId).apply();
    }

    public static String getLangId(Context context) {
        return getPreferences(context, App_Data).getString("id_lang", AppCredentials.defaultLanguageId);
    }

    public static String getCurrencyId(Context context) {
        return getPreferences(context, App_Data).getString("id_currency", AppCredentials.defaultCurrencyId);
    }

    public static void setCurrencyId(Context context, String currencyId) {
        getEditor(context, App_Data).putString("id_currency", currencyId).apply();
    }

    public static String getFirstname(Context context) {
        return getPreferences(context, CustomerData).getString("firstname", "");
    }

    public static void setFirstname(Context context, String firstname) {
        getEditor(context, CustomerData).putString("firstname", firstname).apply();
    }

    public static String getLastname(Context context) {
        return getPreferences(context, CustomerData).getString("lastname", "");
    }

    public static void setLastname(Context context, String lastname) {
        getEditor(context, CustomerData).putString("lastname", lastname).apply();
    }

    public static String getToken(Context context) {
        return getPreferences(context, App_Data).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        getEditor(context, App_Data).putString("token", token).apply();
    }

    public static String getTheme(Context context) {
        return getPreferences(context, App_Data).getString("theme", "");
    }

    public static String getFullName(Context context) {
        SharedPreferences preferences = getPreferences(context, CustomerData);
        return preferences.getString("firstname", "") + " " + preferences.getString("lastname", "");
    }

    public static void setItemsCart(Context context, int itemsCart) {
        getEditor(context, CustomerData).putInt("itemsCart", itemsCart).apply();
    }

    public static int getItemsCart(Context context) {
        return getPreferences(context, CustomerData).getInt("itemsCart", 0);
    }

    public static void setEmail(Context context, String email) {
        getEditor(context, CustomerData).putString("email", email).apply();
    }

    public static String getEmail(Context context) {
        return getPreferences(context, CustomerData).getString("email", "");
    }

    public static String getUserImage(Context context) {
        return getPreferences(context, CustomerData).getString("userImage", "");
    }

    public static void setUserImage(Context context, String image) {
        int timestamp = (int) System.currentTimeMillis();

        if (image != null && !image.isEmpty()) {
            image = image + "?timestamp=" + timestamp;
        }

        getEditor(context, CustomerData).putString("userImage", image).apply();
    }

    public static String getGuestId(Context context) {
        return getPreferences(context, CustomerData).getString("id_guest", "");
    }

    public static void setGuestId(Context context, String idGuest) {
        getEditor(context, CustomerData).putString("id_guest", idGuest).apply();
    }

    public static int getCartId(Context context) {
        return getPreferences(context, CustomerData).getInt("cart_id", 0);
    }

    public static void setCartId(Context context, int cartId) {
        getEditor(context, CustomerData).putInt("cart_id", cartId).apply();
    }

    public static int getUnreadNotification(Context context) {
        return getPreferences(context, App_Data).getInt("unread_notification", 0);
    }

    public static void setUnreadNotification(Context context, int unreadNotification) {
        getEditor(context, App_Data).putInt("unread_notification", unreadNotification).apply();
    }

    public static boolean isPrestashopVersion17(Context context) {
        return getPreferences(context, App_Data).getBoolean("isPrestashopVersion17", false);
    }

    public static void setPrestashopVersion17(Context context, boolean isPrestashopVersion17) {
        getEditor(context, App_Data).putBoolean("isPrestashopVersion17", isPrestashopVersion17).apply();
    }

    public static boolean isSocialLoggedIn(Context context) {
        return getPreferences(context, CustomerData).getBoolean("social_logged_in_user", false);
    }

    public static void setAdminId(Context context, String adminId) {
        getEditor(context, CustomerData).putString("idAdmin", adminId).apply();
    }

    public static String getAdminId(Context context) {
        return getPreferences(context, CustomerData).getString("idAdmin", "");
    }

    public static void setChatBadge(Context context, int chatBadge) {
        getEditor(context, App_Data).putInt("chat_badge", chatBadge).apply();
    }

    public static int getChatBadge(Context context) {
        return getPreferences(context, App_Data).getInt("chat_badge", 0);
    }

    public static void setIsoSelected(Context context, String isoSelected) {
        getEditor(context, App_Data).putString("iso_selected", isoSelected).apply();
    }

    public static String getIsoSelected(Context context) {
        return getPreferences(context, App_Data).getString("iso_selected", "");
    }

    public static boolean isGridView(Context context) {
        return getPreferences(context, App_Data).getBoolean("isGridView", false);
    }

    public static void setGridView(Context context, boolean isGridView) {
        getEditor(context, App_Data).putBoolean("isGridView", isGridView).apply();
    }

    public static boolean isGuestEnabled(Context context) {
        return getPreferences(context, App_Data).getBoolean("isGuestEnabled", false);
    }

    public static void setGuestEnabled(Context context, boolean isGuestEnabled) {
        getEditor(context, App_Data).putBoolean("isGuestEnabled", isGuestEnabled).apply();
    }

    public static boolean getFingerprintLogin(Context context) {
        return getPreferences(context, App_Data).getBoolean("ALLOW_FINGERPRINT_LOGIN", false);
    }

    public static void setFingerprintLoginEmail(Context context, String email) {
        getEditor(context, App_Data).putString("fingerprint_login_email", email).apply();
    }

    public static String getFingerprintLoginEmail(Context context) {
        return getPreferences(context, App_Data).getString("fingerprint_login_email", "");
    }

    public static void setFingerprintLoginPassword(Context context, String password) {
        getEditor(context, App_Data).putString("fingerprint_login_password", password).apply();
    }

    public static void setFingerprintLogin(Context context, boolean allowFingerprintLogin) {
        getEditor(context, App_Data).putBoolean("ALLOW_FINGERPRINT_LOGIN", allowFingerprintLogin).apply();
    }

    public static String getFingerprintLoginPassword(Context context) {
        return getPreferences(context, App_Data).getString("fingerprint_login_password", "");
    }
}
