/*
 * Describes one customization field of a product: its display name, its numeric id, and whether it
 * is required and whether it takes text. All values come through the constructor; only the name
 * can change later, through setName.
 */
package com.lorvilia.prestashop_app.model;

public class CustomizationField {
    private String name;
    private int id;
    private boolean required;
    private boolean textField;

    public CustomizationField(String name, int id, boolean required, boolean textField) {
        this.name = name;
        this.id = id;
        this.required = required;
        this.textField = textField;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isTextField() {
        return textField;
    }

    public void setName(String name) {
        this.name = name;
    }
}
