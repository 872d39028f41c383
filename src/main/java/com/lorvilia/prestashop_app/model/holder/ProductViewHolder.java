/*
 * Lets one adapter share a holder across three layouts: a catalog grid item, a product row and an
 * order item. The overload that is called decides which binding's root becomes the item view, and
 * the other two fields stay null. Binding code must therefore read only the field that matches the
 * view type it created, or it will dereference null.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CatalogItemBinding;
import app.ui.binding.OrderItemBinding;
import app.ui.binding.ProductRowBinding;

/**
 * A catalog grid item, a product row or an order row; only the binding it was made with is set.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    public CatalogItemBinding catalogBinding;
    public ProductRowBinding rowBinding;
    public OrderItemBinding orderBinding;

    public ProductViewHolder(CatalogItemBinding catalogBinding) {
        super(catalogBinding.getRoot());
        this.catalogBinding = catalogBinding;
    }

    public ProductViewHolder(ProductRowBinding rowBinding) {
        super(rowBinding.getRoot());
        this.rowBinding = rowBinding;
    }

    public ProductViewHolder(OrderItemBinding orderBinding) {
        super(orderBinding.getRoot());
        this.orderBinding = orderBinding;
    }
}
