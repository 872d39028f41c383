package com.lorvilia.prestashop_app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because ProductListFragment takes it as an argument.
 */
public class Category implements Serializable {
    private String id;
    private String name;
    private String icon;
    private boolean hasChildren;
    private List<Category> children;

    public List<Category> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCategories(List<Category> subCategories) {
        this.children = subCategories;
    }
}
