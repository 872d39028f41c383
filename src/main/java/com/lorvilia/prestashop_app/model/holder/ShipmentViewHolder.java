package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewLayoutBinding;

public class ShipmentViewHolder extends RecyclerView.ViewHolder {
    public ReviewLayoutBinding binding;

    public ShipmentViewHolder(ReviewLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
