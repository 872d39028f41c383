/*
 * Starts the catalog screen for a clicked category, using the intent that
 * IntentHelper.createCatalogIntent builds from the stored context.
 */
package app.order;

import android.content.Context;

import com.lorvilia.prestashop_app.model.Category;

import app.fingerprint.IntentHelper;

public class CategoryHandler {
    Context context;

    public CategoryHandler(Context context) {
        this.context = context;
    }

    public void onCategoryClick(Category category) {
        context.startActivity(IntentHelper.createCatalogIntent(context, category));
    }
}
