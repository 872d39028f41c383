/*
 * Extends ShopApplication to install multidex before startup and initialize Firebase on create. It
 * also names the product activity class and builds the home intent through IntentHelper, while the
 * remaining fragment and activity hooks return null.
 */
package app.config;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.activity.ProductActivity;

import app.fingerprint.IntentHelper;
import app.shop.base.ShopApplication;

public class ProductBaseActivity extends ShopApplication {

    public Class getProductActivityClass() {
        return  ProductActivity.class;
    }

    @Override
    public Intent createIntent(Context context) {
        // Building the home intent is left entirely to IntentHelper, so any change to it belongs
        // there.
        return IntentHelper.createHomeIntent(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context is set before secondary dex files
        // are loaded.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // What Firebase's init provider does in a Gradle build: push and analytics need the app.
        com.google.firebase.FirebaseApp.initializeApp(this);
    }

    /**
     * Each of these hooks returns null, so any caller must handle a missing fragment or activity
     * class.
     */
    public Fragment getHomeFragment() {
        return null;
    }

    public Fragment getOrderFragment() {
        return null;
    }

    public Fragment getWishlistFragment() {
        return null;
    }

    public Fragment getAccountFragment() {
        return null;
    }

    public Class getLoginActivityClass() { return null; }

    public Class getCartActivityClass() { return null; }

    public Class getOrderActivityClass() { return null; }

    public Class getAddressActivityClass() { return null; }

}
