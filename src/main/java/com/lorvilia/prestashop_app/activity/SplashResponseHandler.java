package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.VersionCheckTask;

import app.config.DefaultFlags;
import app.config.IntentKeys;
import app.net.ResultListener;

import org.w3c.dom.Document;

/**
 * Applies the store configuration in SplashScreenActivity, then checks for an
 * update or opens the home screen.
 */
class SplashResponseHandler implements ResultListener {
    final SplashScreenActivity activity;

    SplashResponseHandler(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // The raw response is kept and handed to HomeActivity as HOME_RESPONSE on either path,
        // unless it was asked in other ids than the store's defaults (below).
        activity.configResponse = result;
        Document doc = activity.parseXml(result);
        // The language and currency the reply was asked in: the defaults held until now when none
        // is chosen yet.
        String asked = AppPreferences.getLangId(activity) + "/" + AppPreferences.getCurrencyId(activity);
        if (!DefaultFlags.disabledAlias) {
            AppCredentials.defaultLanguageId = activity.getValueFromDocument(doc, "id_lang_default");
            AppCredentials.defaultCurrencyId = activity.getValueFromDocument(doc, "id_currency_default");

            String iso = activity.getValueFromDocument(doc, "iso_lang_default");
            SharedPreferences preferences = AppPreferences.getPreferences(activity, "App_Data");
            // The server's default language is applied only on first run. Once "iso_selected" is
            // stored, the user's choice is kept.
            if (!preferences.contains("iso_selected")) {
                AppPreferences.setIsoSelected(activity, iso);
                activity.applyLanguage(iso);
            }
        }
        // A reply asked in other ids than the store's defaults (the first run) is not handed on:
        // the home screen then asks again, in the defaults.
        if (!asked.equals(AppPreferences.getLangId(activity) + "/" + AppPreferences.getCurrencyId(activity))) {
            activity.configResponse = null;
        }
        activity.updateUrl = activity.getValueFromDocument(doc, "play_store_url");

        String guest = activity.getValueFromDocument(doc, "guest_checkout");
        // Guest checkout is enabled only for the exact value "1".
        AppPreferences.setGuestEnabled(activity, guest.equals("1"));

        // An empty update URL skips the version check and goes straight to the home screen.
        if (!activity.updateUrl.equals("")) {
            try {
                if (!DefaultFlags.disabledAlias) {
                    // The installed versionName is passed to the check together with the store
                    // URL.
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    new VersionCheckTask(activity, activity.updateUrl,
                            packageInfo.versionName).execute();
                } else {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    // With the flag set, the URL from the server is replaced by this fixed store
                    // URL before the check.
                    activity.updateUrl = "https://play.google.com/store/apps/details?id=com.example.shopapp";
                    new VersionCheckTask(activity, activity.updateUrl,
                            packageInfo.versionName).execute();
                }
            } catch (Exception e) {
                // If the package lookup or starting the task throws, the home screen still opens,
                // so startup continues.
                e.printStackTrace();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra(IntentKeys.HOME_RESPONSE, activity.configResponse);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra(IntentKeys.HOME_RESPONSE, activity.configResponse);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
