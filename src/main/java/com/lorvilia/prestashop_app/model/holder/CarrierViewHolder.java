/*
 * Keeps a checkout carrier row's binding with its holder. The binding's root becomes the item
 * view, and the public field exposes the row's views.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CheckoutCarrierBinding;

public class CarrierViewHolder extends RecyclerView.ViewHolder {
    public CheckoutCarrierBinding binding;

    public CarrierViewHolder(CheckoutCarrierBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
