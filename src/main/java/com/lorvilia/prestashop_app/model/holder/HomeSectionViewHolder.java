/*
 * Keeps a home-section binding for a RecyclerView row, using the binding's root as the item view
 * so adapters reach its views through the field.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeSectionBinding;

public class HomeSectionViewHolder extends RecyclerView.ViewHolder {
    public HomeSectionBinding binding;

    public HomeSectionViewHolder(HomeSectionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
