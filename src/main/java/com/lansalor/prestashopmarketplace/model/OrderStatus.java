/*
 * Holds two strings that are set once in the constructor and exposed only through getters, so an
 * instance never changes. Neither value is parsed or checked.
 */
package com.lansalor.prestashopmarketplace.model;

/**
 * One state an order went through, with the date it was reached.
 */
public class OrderStatus {
    private String status;
    private String date;

    public OrderStatus(String status, String date) {
        this.status = status;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
