/*
 * Keeps a category list row's binding with its holder. The binding's root becomes the item view,
 * and the public field exposes the row's views.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CategoryListItemBinding;

public class CategoryListViewHolder extends RecyclerView.ViewHolder {
    public CategoryListItemBinding binding;

    public CategoryListViewHolder(CategoryListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
