package com.lorvilia.prestashop_app.activity;

import com.lorvilia.prestashop_app.model.Category;

import app.net.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the category call: one tab per sub-category; a category without sub-categories gets
 * an empty list, which shows its own products.
 */
class CatalogLoadListener implements ResultListener {

    final CatalogActivity activity;

    CatalogLoadListener(CatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        List<Category> parsed = activity.parseCategories(response);
        if (parsed.isEmpty() || parsed.get(0).getChildren() == null) {
            activity.categories = new ArrayList<>();
        } else {
            activity.categories = parsed.get(0).getChildren();
        }
        activity.showCategories();
    }
}
