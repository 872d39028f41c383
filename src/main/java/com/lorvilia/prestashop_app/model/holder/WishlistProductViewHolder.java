/*
 * Keeps a wishlist-product item binding for a RecyclerView row, with the binding's root as the
 * item view and the binding public for binding.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WishlistProductItemBinding;

public class WishlistProductViewHolder extends RecyclerView.ViewHolder {
    public WishlistProductItemBinding binding;

    public WishlistProductViewHolder(WishlistProductItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
