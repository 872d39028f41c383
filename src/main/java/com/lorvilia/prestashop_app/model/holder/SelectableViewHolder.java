package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CheckoutCarrierBinding;

public class SelectableViewHolder extends RecyclerView.ViewHolder {
    public CheckoutCarrierBinding binding;

    public SelectableViewHolder(CheckoutCarrierBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
