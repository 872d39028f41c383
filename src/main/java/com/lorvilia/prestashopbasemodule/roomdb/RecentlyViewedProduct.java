/*
 * Carries one product view: an auto-assigned id that orders entries by insertion, the product id
 * used for lookups, and the data returned to callers.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

public class RecentlyViewedProduct {
    private int id;

    private String productId;

    private String productData;


    public int getId() {
        return id;
    }

    /**
     * Filled when rows are read back; new objects keep 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public String getProductData() {
        return productData;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
