package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.BaseSellerReviewBinding;

public class CustomerViewHolder extends RecyclerView.ViewHolder {
    public BaseSellerReviewBinding binding;

    public CustomerViewHolder(BaseSellerReviewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
