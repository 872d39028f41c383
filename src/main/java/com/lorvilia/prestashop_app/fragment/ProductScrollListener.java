/*
 * Scroll listener for a ProductListFragment. It shows a "position of total" toast while the list
 * scrolls down and asks for the next page when the last loaded item comes into view. It reads and
 * writes the fragment's fields directly: toast, totalProducts, productsShown, isLoading, page and
 * productsBinding. After raising isLoading and the page number, it calls loadProducts.
 */
package com.lorvilia.prestashop_app.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.config.StringIds;

class ProductScrollListener extends RecyclerView.OnScrollListener {

    final ProductListFragment fragment;

    ProductScrollListener(ProductListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /*
     * If the scroll has reached the bottom of the recycler
     * view, then load new products.
     * Show toast for number of items
     */

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItemPosition = 0; /*(in case of list view or both grid and list view,this variable stores the position of the top most visible item in the list, in case of grid view this stores its position in each row*/
        // The cast follows the stored grid-or-list preference and falls back to the other type if
        // the cast fails. GridLayoutManager extends LinearLayoutManager, so the
        // LinearLayoutManager cast fits either layout.
        if (AppPreferences.isGridView(fragment.context)) {
            try {
                firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            } catch (Exception e) {
                firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        } else {
            try {
                firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            } catch (Exception e) {
                firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        }

        //for scoll by finger show no of items
        if (fragment.toast != null) {
            fragment.toast.setText((firstVisibleItemPosition + 1) + " " + fragment.getResources().getString(StringIds.of_toast_for_no_of_item) + " " + fragment.totalProducts);
        } else {
            fragment.toast = Toast.makeText(fragment.context, (firstVisibleItemPosition + 1) + " " + fragment.getResources().getString(StringIds.of_toast_for_no_of_item) + " " + fragment.totalProducts, Toast.LENGTH_SHORT);
        }
        // The toast only shows when scrolling down by more than 5 pixels in one event, not on
        // small or upward moves.
        if (dy > 5) {
            fragment.toast.show();
        }
        //if the last shown row is on screen, fetch new list
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == fragment.productsShown - 1 && fragment.productsShown < fragment.totalProducts && (!fragment.isLoading)) {
            fragment.productsBinding.pageLoader.setVisibility(View.VISIBLE);
            fragment.isLoading = true;
            fragment.page++;
            fragment.loadProducts();
        }
    }
}
