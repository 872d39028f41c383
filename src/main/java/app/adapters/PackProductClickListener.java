/*
 * Click handler made on each bind by PackProductAdapter. On tap it builds an Intent for the
 * product activity class supplied by the application object. It puts in the product id and name
 * from the adapter's list as extras and starts the activity from the adapter's context.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.config.ProductBaseActivity;
import app.config.IntentKeys;

import com.lorvilia.prestashop_app.model.Product;

/**
 * Opens the product screen for the item at the position captured when the card was bound.
 */
class PackProductClickListener implements View.OnClickListener {
    /**
     * Index into adapter.items, fixed at construction. If the list has shrunk below it by tap
     * time, get throws.
     */
    final int position;
    final PackProductAdapter adapter;
    PackProductClickListener(PackProductAdapter packProductAdapter, int position) {
        adapter=packProductAdapter;this.position=position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Product product= (Product) v.getTag();
        // The target activity class comes from the application object, which must be a
        // ProductBaseActivity or the cast throws.
        Intent intent = new Intent(adapter.context, ((ProductBaseActivity) adapter.context.getApplicationContext()).getProductActivityClass());
        // Id and name are read from the adapter's list by the captured position.
        intent.putExtra(IntentKeys.PRODUCT_ID, adapter.items.get(position).getId());
        intent.putExtra(IntentKeys.PRODUCT_NAME, adapter.items.get(position).getName());
        // Started from the adapter's context, the same one the Intent was built with.
        adapter.context.startActivity(intent);
    }
}
