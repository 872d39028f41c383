/*
 * Keeps a cart customization row's binding with its holder. The binding's root becomes the item
 * view, and the public field exposes the row's views.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CartCustomizationBinding;

public class CartViewHolder extends RecyclerView.ViewHolder {
    public CartCustomizationBinding binding;

    public CartViewHolder(CartCustomizationBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
