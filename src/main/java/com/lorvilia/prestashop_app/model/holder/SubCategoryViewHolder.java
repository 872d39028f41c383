/*
 * Keeps a category binding for a RecyclerView row, with the binding's root as the item view and
 * the binding public for the adapter.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CategoryBinding;

/**
 * A row of the sub-category list.
 */
public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
    public CategoryBinding binding;

    public SubCategoryViewHolder(CategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
