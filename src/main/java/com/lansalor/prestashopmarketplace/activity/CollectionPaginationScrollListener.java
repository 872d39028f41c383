/*
 * Runs on every scroll of the seller's product list. It updates one shared toast with the position
 * of the last visible item. When that item is the last loaded one and more exist, it asks the
 * activity for the next page. The activity's loadingMore flag keeps page requests to one at a
 * time.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safecert.shopez1.R;

/**
 * Loads the next page of the seller's products when the last loaded one comes into view, and
 * shows "n of total" while scrolling.
 */
class CollectionPaginationScrollListener extends RecyclerView.OnScrollListener {

    final SellerCollectionActivity activity;

    CollectionPaginationScrollListener(SellerCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Positions start at zero, so a last visible position of 8 reads as "9 of" the total.
        String text = (lastVisibleItemPosition + 1) + " " + activity.getString(R.string.of_toast_for_no_of_item) + " " + activity.totalProducts;
        // Reuses one Toast, so fast scrolling updates its text instead of queueing new toasts.
        if (activity.toast != null) {
            activity.toast.setText(text);
        } else {
            activity.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        }
        // The toast is shown only for downward scrolls of more than 5 pixels; smaller or upward
        // scrolls update its text without showing it.
        if (dy > 5) {
            activity.toast.show();
        }
        // With 20 shown of 45, reaching position 19 requests the next page; with all 45 shown, or
        // while a load is running, nothing happens.
        if (lastVisibleItemPosition == activity.showingProducts - 1 && activity.showingProducts < activity.totalProducts && !activity.loadingMore) {
            activity.loadingMore = true;
            activity.binding.pageProgress.setVisibility(View.VISIBLE);
            activity.pageNumber++;
            activity.fetchProducts();
        }
    }
}
