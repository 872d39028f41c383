/*
 * Holds the SellerBinding for one seller row. Its root is the item view, and the binding is
 * exposed as a public field.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.SellerBinding;

public class SellerViewHolder extends RecyclerView.ViewHolder {
    public SellerBinding binding;

    public SellerViewHolder(SellerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
