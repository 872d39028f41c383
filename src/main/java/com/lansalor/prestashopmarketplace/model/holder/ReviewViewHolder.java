/*
 * Holds the BaseSellerReviewBinding for one seller review row. Its root view becomes itemView, and
 * adapters fill the row through the public binding field.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.BaseSellerReviewBinding;

public class ReviewViewHolder extends RecyclerView.ViewHolder {
    public BaseSellerReviewBinding binding;

    public ReviewViewHolder(BaseSellerReviewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
