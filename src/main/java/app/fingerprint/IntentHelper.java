/*
 * Builds the navigation intents for the home, catalog, login and registration screens, putting
 * category or redirect data into extras under IntentKeys names; callers start the returned intent
 * themselves.
 */
package app.fingerprint;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.RegisterActivity;
import com.lorvilia.prestashop_app.activity.SubCategoryActivity;
import com.lorvilia.prestashop_app.model.Category;

import app.config.DefaultFlags;
import app.config.IntentKeys;

public class IntentHelper {

    /**
     * setFlags replaces all flags and addFlags then adds CLEAR_TOP, so the order of these calls
     * matters; NEW_TASK allows starting from a non-activity context.
     */
    public static Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * With OPEN_CATALOG_DIRECTLY set, the catalog always opens. Otherwise a category without
     * children opens the catalog, while a null category or one with children opens the subcategory
     * screen; for example, a parent category yields SubCategoryActivity with its id and name. A
     * null category never adds extras.
     */
    public static Intent createCatalogIntent(Context context, Category category) {
        if (DefaultFlags.OPEN_CATALOG_DIRECTLY) {
            Intent intent = new Intent(context, CatalogActivity.class);
            if (category != null) {
                intent.putExtra(IntentKeys.CATEGORY_ID, category.getId());
                intent.putExtra(IntentKeys.CATEGORY_NAME, category.getName());
            }
            return intent;
        } else {
            if (category != null && !category.hasChildren()) {
                Intent intent = new Intent(context, CatalogActivity.class);
                intent.putExtra(IntentKeys.CATEGORY_ID, category.getId());
                intent.putExtra(IntentKeys.CATEGORY_NAME, category.getName());
                return intent;
            } else {
                Intent intent = new Intent(context, SubCategoryActivity.class);
                if (category != null) {
                    intent.putExtra(IntentKeys.CATEGORY_ID, category.getId());
                    intent.putExtra(IntentKeys.CATEGORY_NAME, category.getName());
                }
                return intent;
            }
        }
    }

    public static Intent createLoginIntent(Context context, String redirectUrl) {
        Intent intent = new Intent(context, LoginSignUpActivity.class);
        // The extra is added even when redirectUrl is null.
        intent.putExtra(IntentKeys.REDIRECT_URL, redirectUrl);
        return intent;
    }

    public static Intent createRegisterIntent(Context context, String redirectUrl) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(IntentKeys.REDIRECT_URL, redirectUrl);
        return intent;
    }

}
