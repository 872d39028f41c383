package com.lorvilia.prestashop_app.model;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Country {
    private String name;
    private String id;
    private String isoCode;
    private ArrayList<State> states;
    private boolean hasStates;
    private boolean selected;
    private boolean isDefault;
    private boolean zipCodeNeeded;
    private String zipCodeFormat;

    public Country(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    public String getZipCodeFormat() {
        return zipCodeFormat;
    }

    /**
     * The zip code format as a pattern: N is a digit, L a letter, C the country's iso code, and
     * any other character stands for itself.
     */
    public Pattern getZipCodePattern() {
        StringBuilder regex = new StringBuilder();
        for (char c : zipCodeFormat.toCharArray()) {
            if (c == 'N') {
                regex.append("[0-9]");
            } else if (c == 'L') {
                regex.append("[a-zA-Z]");
            } else if (c == 'C') {
                regex.append(Pattern.quote(isoCode));
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString());
    }

    public boolean hasStates() {
        return hasStates;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isZipCodeNeeded() {
        return zipCodeNeeded;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setHasStates(boolean hasStates) {
        this.hasStates = hasStates;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStates(ArrayList<State> states) {
        this.states = states;
    }

    public void setZipCodeFormat(String zipCodeFormat) {
        this.zipCodeFormat = zipCodeFormat;
    }

    public void setZipCodeNeeded(boolean zipCodeNeeded) {
        this.zipCodeNeeded = zipCodeNeeded;
    }
}
