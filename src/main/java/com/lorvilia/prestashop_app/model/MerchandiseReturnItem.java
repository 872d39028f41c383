/*
 * Row data for the returns list, filled through setters and read through getters, several of which
 * have names that differ from their fields.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A merchandise return in the returns list.
 */
public class MerchandiseReturnItem {
    private String returnId;
    private String reference;
    private String stateName;
    private String dateAdd;
    private String orderId;
    private String state;
    private String stateColor;

    /**
     * Returns dateAdd exactly as stored, without formatting.
     */
    public String getDate() {
        return dateAdd;
    }

    /**
     * Returns the return reference, so anything that shows this item's "name" shows its reference.
     */
    public String getName() {
        return reference;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnId() {
        return returnId;
    }

    /**
     * The colour is returned as the string given, with no conversion.
     */
    public String getStateColor() {
        return stateColor;
    }

    public String getStateName() {
        return stateName;
    }

    public void setDateAdd(String dateAdd) {
        this.dateAdd = dateAdd;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateColor(String stateColor) {
        this.stateColor = stateColor;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
