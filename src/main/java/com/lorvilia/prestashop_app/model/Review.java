/*
 * Holds one review, filled field by field through setters and read through getters. The rating is
 * a float set directly, with no parsing or range check, so whatever value the caller passes comes
 * back unchanged, and it reads as 0 until set.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A product or seller review; the date is the date added or updated.
 */
public class Review {
    private String customerId;
    private String customerName;
    private String customerEmail;
    private String title;
    private String comment;
    private String date;
    private float rating;

    public String getComment() {
        return comment;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns the date string as it was given, with no formatting.
     */
    public String getDate() {
        return date;
    }

    public float getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
