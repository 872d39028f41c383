/*
 * Holds the details of one merchandise return: its reference, the order date, a state code with
 * its readable name, and a list of notes. Values arrive one at a time through setters, so each
 * stays null until it is set. The notes list is stored and returned as the same object, so changes
 * to it show on both sides.
 */
package com.lorvilia.prestashop_app.model;

import java.util.List;

public class MerchandiseReturn {
    private String returnReference;
    private String orderDate;
    private String state;
    private String stateName;
    private List<String> notes;

    public String getOrderDate() {
        return orderDate;
    }

    public List<String> getNotes() {
        return notes;
    }

    public String getReturnReference() {
        return returnReference;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setReturnReference(String returnReference) {
        this.returnReference = returnReference;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
