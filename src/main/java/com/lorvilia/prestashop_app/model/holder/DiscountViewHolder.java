/*
 * Holds an order-voucher binding for a RecyclerView row, with the binding's root as the item view
 * and the binding public so an adapter can fill it.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderVoucherBinding;

public class DiscountViewHolder extends RecyclerView.ViewHolder {
    public OrderVoucherBinding binding;

    public DiscountViewHolder(OrderVoucherBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
