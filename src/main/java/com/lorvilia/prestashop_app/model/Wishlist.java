/*
 * Immutable wishlist record; all of its values arrive as strings through the constructor.
 */
package com.lorvilia.prestashop_app.model;

public class Wishlist {
    private String id;
    private String name;
    private String productCount;
    private String counter;
    private String dateAdd;
    private String isDefault;
    private String token;

    public Wishlist(String id, String name, String productCount, String counter, String dateAdd, String isDefault, String token) {
        this.id = id;
        this.name = name;
        this.productCount = productCount;
        this.counter = counter;
        this.dateAdd = dateAdd;
        this.isDefault = isDefault;
        this.token = token;
    }

    public String getDateAdd() {
        return dateAdd;
    }

    public String getId() {
        return id;
    }

    /**
     * "1" for the default wishlist.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    /**
     * Parses the count text on every call, so "3" gives 3. Null or non-numeric text throws
     * NumberFormatException.
     */
    public int getProductCount() {
        return Integer.parseInt(productCount);
    }
}
