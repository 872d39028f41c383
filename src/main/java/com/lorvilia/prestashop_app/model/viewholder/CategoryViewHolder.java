package com.lorvilia.prestashop_app.model.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CategoryBinding;

/**
 * Kept apart from model.holder.CategoryViewHolder, whose binding field has another type.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CategoryBinding binding;

    public CategoryViewHolder(CategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
