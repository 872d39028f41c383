/*
 * Serves a slider list that has two row kinds, and the constructor an adapter calls chooses which
 * kind it is: a product binding or a footer binding, either of which roots the item view. Before
 * binding, an adapter must test which field is non-null or know the view type.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeProductItemBinding;
import app.ui.binding.ProductFooterBinding;

/**
 * A product of a home slider, or the slider's footer; the other binding stays null.
 */
public class ProductSliderViewHolder extends RecyclerView.ViewHolder {
    public HomeProductItemBinding productBinding;
    public ProductFooterBinding footerBinding;

    public ProductSliderViewHolder(HomeProductItemBinding productBinding) {
        super(productBinding.getRoot());
        this.productBinding = productBinding;
    }

    public ProductSliderViewHolder(ProductFooterBinding footerBinding) {
        super(footerBinding.getRoot());
        this.footerBinding = footerBinding;
    }
}
