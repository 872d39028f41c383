/*
 * Keeps an extra home-slider binding for a RecyclerView row, with the binding's root as the item
 * view and the binding open to the adapter.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemExtraHomeSliderBinding;

public class HomeSliderViewHolder extends RecyclerView.ViewHolder {
    public ItemExtraHomeSliderBinding binding;

    public HomeSliderViewHolder(ItemExtraHomeSliderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
