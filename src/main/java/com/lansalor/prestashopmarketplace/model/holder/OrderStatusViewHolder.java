/*
 * Keeps the SellerOrderStatusBinding of one order status row. Its root view becomes the holder's
 * itemView, and adapters reach the row through the public field.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.SellerOrderStatusBinding;

public class OrderStatusViewHolder extends RecyclerView.ViewHolder {
    public SellerOrderStatusBinding binding;

    public OrderStatusViewHolder(SellerOrderStatusBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
