package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.BaseChatItemBinding;

public class OrderStatusViewHolder extends RecyclerView.ViewHolder {
    public BaseChatItemBinding binding;

    public OrderStatusViewHolder(BaseChatItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
