/*
 * Immutable id and name pair for one search suggestion, both set once in the constructor.
 */
package com.lorvilia.prestashop_app.model;

public class SearchSuggestion {
    private String id;
    private String name;

    public SearchSuggestion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
