/*
 * Keeps a CartCustomizationBinding for a RecyclerView row, with that binding's root as the item
 * view and the binding public.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CartCustomizationBinding;

public class ReturnProductHolder extends RecyclerView.ViewHolder {
    public CartCustomizationBinding binding;

    public ReturnProductHolder(CartCustomizationBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
