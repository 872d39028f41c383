package com.lorvilia.prestashop_app.model;

/**
 * A delivery option: one or more carriers with their names (labels), logos and delays (values).
 */
public class Carrier {
    private String[] labels;
    private String[] images;
    private String id;
    private String price;
    private String message;
    private String[] values;
    private boolean selected;

    public Carrier(String[] labels, String[] images, String id, String price, String message, String[] values) {
        this.labels = labels;
        this.images = images;
        this.id = id;
        this.price = price;
        this.message = message;
        this.values = values;
    }

    public String getId() {
        return id;
    }

    public String[] getLabels() {
        return labels;
    }

    public String[] getValues() {
        return values;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
