package com.lorvilia.prestashop_app.model;

import java.util.List;

/**
 * Record of the order summary shown at checkout.
 */
public class CheckoutSummary {
    private String cartId;
    private String customerId;
    private Address address;
    private String total;
    private String cartTotalOrder;
    private String productTotal;
    private String totalWithCurrency;
    private String shippingCost;
    private List<Product> products;
    private List<Voucher> vouchers;

    public CheckoutSummary(String cartId, String customerId) {
        this.cartId = cartId;
        this.customerId = customerId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCartTotalOrder(String cartTotalOrder) {
        this.cartTotalOrder = cartTotalOrder;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalWithCurrency(String totalWithCurrency) {
        this.totalWithCurrency = totalWithCurrency;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }
}
