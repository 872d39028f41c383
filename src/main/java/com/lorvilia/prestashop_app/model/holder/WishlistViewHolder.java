/*
 * Keeps a wishlist-item binding for a RecyclerView row, with the binding's root as the item view
 * and the binding public for the adapter.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WishlistItemBinding;

public class WishlistViewHolder extends RecyclerView.ViewHolder {
    public WishlistItemBinding binding;

    public WishlistViewHolder(WishlistItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
