/*
 * Immutable name and id of a state, both fixed by the constructor and only read afterward.
 */
package com.lorvilia.prestashop_app.model;

public class State {
    private String name;
    private String id;

    public State(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
