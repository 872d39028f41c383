/*
 * Parses the sub-categories from the response and puts the parent first, renamed with view_all_x,
 * before binding a CategoryAdapter and hiding the progress bar.
 */
package com.lorvilia.prestashop_app.activity;

import android.view.View;

import com.lorvilia.prestashop_app.model.Category;

import app.config.StringIds;
import app.adapters.CategoryAdapter;
import app.net.ResultListener;

import java.util.List;

/**
 * Shows the sub-categories, with a "view all" entry for the parent category first.
 */
class SubCategoryResponseHandler implements ResultListener {
    final SubCategoryActivity activity;
    final Category category;

    SubCategoryResponseHandler(SubCategoryActivity activity, Category category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onResult(String result) {
        List<Category> categories = activity.parseCategories(result);
        // Renames the passed Category in place, so a second call formats the already renamed name
        // again.
        category.setName(activity.getString(StringIds.view_all_x, category.getName()));
        // Index 0 puts the parent ahead of the parsed children, which needs the returned list to
        // be mutable.
        categories.add(0, category);
        activity.binding.subCategoryList.setAdapter(new CategoryAdapter(activity,categories));
        activity.progressBar.setVisibility(View.GONE);
    }
}
