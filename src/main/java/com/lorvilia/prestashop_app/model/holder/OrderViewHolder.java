/*
 * Keeps a PackProductsBinding for a RecyclerView row, with that binding's root as the item view
 * and the binding public for the adapter.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PackProductsBinding;

public class OrderViewHolder extends RecyclerView.ViewHolder {
    public PackProductsBinding binding;

    public OrderViewHolder(PackProductsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
