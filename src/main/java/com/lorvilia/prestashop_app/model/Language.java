/*
 * Immutable triple of a language's display name, id and ISO code, all fixed by the constructor and
 * exposed only through getters.
 */
package com.lorvilia.prestashop_app.model;

public class Language {
    private String name;
    private String id;
    private String isoCode;

    public Language(String name, String id, String isoCode) {
        this.name = name;
        this.id = id;
        this.isoCode = isoCode;
    }

    public String getId() {
        return id;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }
}
