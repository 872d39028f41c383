/*
 * Plain holder that a parser fills through setters; nothing here checks or converts the id,
 * quantity or list contents.
 */
package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A customization of a cart or order product: its quantity, picture URLs and texts.
 */
public class Customization {
    private String id;
    private String quantity;
    /**
     * Both lists start empty, so a reader can iterate them before any setter runs. The setters
     * replace the list object itself, so passing null brings back a null list.
     */
    private List<String> pictures = new ArrayList<>();
    private List<String> texts = new ArrayList<>();

    public String getId() {
        return id;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }
}
