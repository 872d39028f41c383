/*
 * Holds one customer order. The constructor takes the summary fields: id, reference, date, state
 * name, total, payment method and invoice number. Details such as carrier, state colour, totals,
 * flags and the product list arrive later through setters, so each is null or false until it is
 * set. Some getters are named differently from the fields they read.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;

/**
 * An order of the customer.
 */
public class Order {
    private String id;
    private String reference;
    private String dateAdd;
    private String stateName;
    private String total;
    private String paymentMethod;
    private String invoiceNumber;
    private String stateColor;
    private String carrierName;
    private String cancelState;
    private String totalDiscounts;
    private String totalProducts;
    private String totalProductsWithTax;
    private String totalShipping;
    private boolean downloadable;
    private boolean returnAllowed;
    /**
     * Null until setProducts is called, so getProducts can return null.
     */
    private ArrayList<Product> products;

    public Order(String id, String reference, String dateAdd, String stateName, String total, String paymentMethod, String invoiceNumber) {
        this.id = id;
        this.reference = reference;
        this.dateAdd = dateAdd;
        this.stateName = stateName;
        this.total = total;
        this.paymentMethod = paymentMethod;
        this.invoiceNumber = invoiceNumber;
    }

    public String getCancelState() {
        return cancelState;
    }

    public String getDateAdd() {
        return dateAdd;
    }

    /**
     * Returns the totalDiscounts string stored by setTotalDiscounts.
     */
    public String getDiscount() {
        return totalDiscounts;
    }

    public String getId() {
        return id;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getTotalProducts() {
        return totalProducts;
    }

    public String getReference() {
        return reference;
    }

    public String getStateColor() {
        return stateColor;
    }

    public String getStateName() {
        return stateName;
    }

    public String getTotalShipping() {
        return totalShipping;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Reports the flag stored by setReturnAllowed, which is false until that setter runs.
     */
    public boolean isReturnable() {
        return returnAllowed;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getProducts.
     */
    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setReturnAllowed(boolean returnAllowed) {
        this.returnAllowed = returnAllowed;
    }

    public void setStateColor(String stateColor) {
        this.stateColor = stateColor;
    }

    public void setTotalDiscounts(String totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }

    public void setTotalProducts(String totalProducts) {
        this.totalProducts = totalProducts;
    }

    public void setTotalProductsWithTax(String totalProductsWithTax) {
        this.totalProductsWithTax = totalProductsWithTax;
    }

    public void setTotalShipping(String totalShipping) {
        this.totalShipping = totalShipping;
    }
}
