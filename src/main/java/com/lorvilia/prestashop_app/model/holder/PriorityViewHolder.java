package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.WishlistProductItemBinding;

public class PriorityViewHolder extends RecyclerView.ViewHolder {
    public WishlistProductItemBinding binding;

    public PriorityViewHolder(WishlistProductItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
