package com.lorvilia.prestashop_app.model;

/**
 * A delivery option: one or more carriers with their names, logos and delays.
 */
public class Carrier {
    private String[] names;
    private String[] images;
    private String id;
    private String price;
    private String message;
    private String[] delays;
    private boolean selected;

    public Carrier(String[] names, String[] images, String id, String price, String message, String[] delays) {
        this.names = names;
        this.images = images;
        this.id = id;
        this.price = price;
        this.message = message;
        this.delays = delays;
    }

    public String getId() {
        return id;
    }

    public String[] getNames() {
        return names;
    }

    public String[] getDelays() {
        return delays;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
