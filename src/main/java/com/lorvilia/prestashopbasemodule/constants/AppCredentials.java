/*
 * Keeps app-wide settings in public static fields that every caller shares and can reassign. The
 * language and currency ids default to "1" until code overwrites them. Label getters turn a header
 * map into form labels through one lookup that tolerates null, so a missing map or a missing key
 * gives null instead of throwing, and callers must handle a null label.
 */
package com.lorvilia.prestashopbasemodule.constants;

import com.lorvilia.prestashop_app.model.Language;

import java.util.HashMap;
import java.util.List;

/**
 * Store settings read from the splash and home responses, and the labels of the account headers.
 */
public class AppCredentials {
    /**
     * Payment modules the app can place an order with.
     */
    public static final Object[] PAYMENT_MODULES = {"bankwire", "cheque", "cashondelivery", "ps_wirepayment", "ps_checkpayment", "ps_cashondelivery"};

    /**
     * Held as strings rather than numbers. It stays "1" until some code assigns another id,
     * because the field is neither final nor private.
     */
    public static String defaultLanguageId = "1";
    public static String defaultCurrencyId = "1";
    /**
     * Null until assigned. There is no default, so readers must check before use.
     */
    public static String menuCategory;
    public static String cmsTabs;
    /**
     * Null until a list is assigned, so code that iterates it must first test for null.
     */
    public static List<Language> languages;
    /**
     * Null until a map is assigned. The shown code never fills it.
     */
    public static HashMap<String, String> currencies;

    /**
     * One constant per list screen that can show an empty state.
     */
    public enum EmptyLayoutType {
        CATALOG, CATEGORY, ORDER, CART, WISHLIST, NOTIFICATION, VOUCHERS
    }

    /**
     * Null when there are no headers or no label under the key.
     */
    private static String getLabel(HashMap<String, String> headers, String key) {
        // Checks the map for null before reading, so every getter below returns null for both a
        // missing map and a missing key.
        return headers == null ? null : headers.get(key);
    }

    public static String getAddressLabel(HashMap<String, String> headers) {
        return getLabel(headers, "address");
    }

    public static String getButtonLabel(HashMap<String, String> headers) {
        return getLabel(headers, "button");
    }

    public static String getCityLabel(HashMap<String, String> headers) {
        return getLabel(headers, "city");
    }

    public static String getCompanyLabel(HashMap<String, String> headers) {
        return getLabel(headers, "company");
    }

    public static String getCountryLabel(HashMap<String, String> headers) {
        return getLabel(headers, "country");
    }

    public static String getEditLabel(HashMap<String, String> headers) {
        return getLabel(headers, "edit");
    }

    public static String getEmailLabel(HashMap<String, String> headers) {
        return getLabel(headers, "email");
    }

    public static String getFirstNameLabel(HashMap<String, String> headers) {
        // The keys are written as the headers carry them: "firstname" and "lastname", with no
        // underscore.
        return getLabel(headers, "firstname");
    }

    public static String getLastNameLabel(HashMap<String, String> headers) {
        return getLabel(headers, "lastname");
    }

    public static String getPhoneLabel(HashMap<String, String> headers) {
        return getLabel(headers, "phone");
    }

    public static String getStateLabel(HashMap<String, String> headers) {
        return getLabel(headers, "state");
    }

    public static String getTaxLabel(HashMap<String, String> headers) {
        return getLabel(headers, "tax");
    }

    public static String getTitleLabel(HashMap<String, String> headers) {
        return getLabel(headers, "title");
    }

    public static String getVatLabel(HashMap<String, String> headers) {
        // The key is "vat_number", which differs from the getter's name.
        return getLabel(headers, "vat_number");
    }

    public static String getWebsiteLabel(HashMap<String, String> headers) {
        return getLabel(headers, "website");
    }

    public static String getZipLabel(HashMap<String, String> headers) {
        // Reads the "postcode" key, although the getter is named after zip.
        return getLabel(headers, "postcode");
    }
}
