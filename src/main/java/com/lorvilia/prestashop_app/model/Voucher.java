/*
 * Holds one voucher's name, code, quantity, value and description from the constructor. The
 * cumulable flag, end date and minimal amount are set later through setters. All values stay
 * strings as received, and dateTo is null until setDateTo runs.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A voucher or order discount.
 */
public class Voucher {
    private String name;
    private String code;
    private String quantity;
    private String value;
    private String description;
    private String cumulable;
    private String dateTo;
    private String minimal;

    public Voucher(String name, String code, String quantity, String value, String description) {
        this.name = name;
        this.code = code;
        this.quantity = quantity;
        this.value = value;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /** The VOUCHERS reply gives no type (its cumulable flag is no type). */
    public String getType() {
        return null;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getValue() {
        return value;
    }

    public void setCumulable(String cumulable) {
        this.cumulable = cumulable;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setMinimal(String minimal) {
        this.minimal = minimal;
    }
}
