package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ShipmentBinding;

public class ShipmentViewHolder extends RecyclerView.ViewHolder {
    public ShipmentBinding binding;

    public ShipmentViewHolder(ShipmentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
