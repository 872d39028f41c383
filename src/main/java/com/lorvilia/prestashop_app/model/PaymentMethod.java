/*
 * Describes a payment option by its module name, the order state it creates and its display text,
 * all given to the constructor. Extra information and a bank id can be set later. Because the
 * class is Serializable, every field, including the values set later, goes into the serialized
 * form. All fields are Strings, so none of them blocks serialization.
 */
package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

/**
 * A payment method: its module, the order state it creates and the text shown for it.
 * Serializable because OrderReviewFragment takes it as an argument.
 */
public class PaymentMethod implements Serializable {
    private String module;
    private String orderState;
    private String displayText;
    private String bankId;
    private String additionalInformation;

    public PaymentMethod(String module, String orderState, String displayText) {
        this.module = module;
        this.orderState = orderState;
        this.displayText = displayText;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getModule() {
        return module;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
