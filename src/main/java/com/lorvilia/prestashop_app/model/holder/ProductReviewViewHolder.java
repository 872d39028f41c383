/*
 * Keeps a review-layout binding for a RecyclerView row, with the binding's root as the item view
 * and the binding public for the adapter.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewLayoutBinding;

public class ProductReviewViewHolder extends RecyclerView.ViewHolder {
    public ReviewLayoutBinding binding;

    public ProductReviewViewHolder(ReviewLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
