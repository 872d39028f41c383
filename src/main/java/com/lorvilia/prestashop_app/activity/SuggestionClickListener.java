/*
 * Opens the product screen when a search suggestion is tapped, passing the tapped product's id and
 * name plus every current suggestion as a minimal Product list.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.SearchSuggestion;

import app.config.ProductBaseActivity;
import app.config.IntentKeys;

import java.util.ArrayList;
import java.util.List;

class SuggestionClickListener implements SearchView.OnSuggestionListener {
    final MainActivity activity;
    final List<SearchSuggestion> suggestions;

    SuggestionClickListener(MainActivity activity, List<SearchSuggestion> list) {
        this.activity = activity;
        suggestions = list;
    }

    @Override
    public boolean onSuggestionClick(int position) {

        // position is used directly as an index into suggestions, so it must be below
        // suggestions.size() or get throws.
        String productId = suggestions.get(position).getId();
        String productName = suggestions.get(position).getName();

        ArrayList<Product> items = new ArrayList<>();

        for (SearchSuggestion suggestion : suggestions) {
            Product product = new Product();
            product.setId(suggestion.getId());
            product.setName(suggestion.getName());
            items.add(product);
        }

        // The target class comes from the Application, which must implement ProductBaseActivity or
        // this cast fails.
        Intent intent = new Intent(activity, ((ProductBaseActivity) activity.getApplication()).getProductActivityClass());
        intent.putExtra(IntentKeys.PRODUCT_ID, productId);
        intent.putExtra(IntentKeys.PRODUCT_NAME, productName);
        // Each Product in this list carries only an id and a name copied from its suggestion.
        intent.putParcelableArrayListExtra("productList", items);
        // Start the activity
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int i) {
        // Returning false leaves selection to SearchView's default handling.
        return false;
    }
}
