package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageItemBinding;

public class DiscountViewHolder extends RecyclerView.ViewHolder {
    public ImageItemBinding binding;

    public DiscountViewHolder(ImageItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
