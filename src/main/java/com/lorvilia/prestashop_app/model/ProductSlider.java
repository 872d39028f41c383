/*
 * Immutable group of products under one id and title. The list passed in is kept as it is, so
 * later changes to it show through getProducts.
 */
package com.lorvilia.prestashop_app.model;

import java.util.List;

public class ProductSlider {
    private String id;
    private String title;
    private List<Product> products;

    public ProductSlider(String id, String title, List<Product> products) {
        this.id = id;
        this.title = title;
        this.products = products;
    }

    public String getId() {
        return id;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }
}
