package com.lorvilia.prestashop_app.model;

public class CreditSlip {
    private String slipId;
    private String orderId;
    private String date;

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSlipId() {
        return slipId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSlipId(String slipId) {
        this.slipId = slipId;
    }
}
