/*
 * Holds the OrderBinding for one order row. Its root is the item view, and the binding stays
 * reachable through a public field.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.OrderBinding;

public class OrderViewHolder extends RecyclerView.ViewHolder {
    public OrderBinding binding;

    public OrderViewHolder(OrderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
