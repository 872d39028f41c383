/*
 * Immutable record of one notification: a title, a description, a type string, a page id and an
 * image link. All are set in the constructor and read through getters; this class does not
 * interpret the type or the page id.
 */
package com.lorvilia.prestashop_app.model;

public class Notification {
    private String title;
    private String description;
    private String type;
    private String pageId;
    private String imageLink;

    public Notification(String title, String description, String type, String pageId, String imageLink) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.pageId = pageId;
        this.imageLink = imageLink;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
