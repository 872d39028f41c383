/*
 * Keeps a category item row's binding with its holder. The binding's root becomes the item view,
 * and the public field exposes the row's views.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CategoryItemBinding;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CategoryItemBinding binding;

    public CategoryViewHolder(CategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
