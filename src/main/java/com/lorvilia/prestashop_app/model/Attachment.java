package com.lorvilia.prestashop_app.model;

public class Attachment {
    private String id;
    private String name;
    private String size;
    private String description;

    public Attachment(String id, String name, String size, String description) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }
}
