/*
 * Keeps an RmaProductItemBinding for a RecyclerView row, with that binding's root as the item view
 * and the binding public for the adapter.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RmaProductItemBinding;

public class ReturnViewHolder extends RecyclerView.ViewHolder {
    public RmaProductItemBinding binding;

    public ReturnViewHolder(RmaProductItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
