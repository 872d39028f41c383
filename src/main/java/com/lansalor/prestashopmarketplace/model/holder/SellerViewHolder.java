package com.lansalor.prestashopmarketplace.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.SellerBinding;

public class SellerViewHolder extends RecyclerView.ViewHolder {
    public SellerBinding bind;

    public SellerViewHolder(SellerBinding bind) {
        super(bind.getRoot());
        this.bind = bind;
    }
}
