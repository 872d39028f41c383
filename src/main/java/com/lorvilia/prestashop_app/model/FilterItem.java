/*
 * Stores one filter entry for a product listing. A plain entry uses name, rewrite, count and the
 * selected flag. setRange turns the entry into a range with fixed tick bounds and a chosen min and
 * max kept as strings. The float getters parse those strings, so setRange(10f, 50f, unit) stores
 * "10.0" and "50.0", which getSelectedMin and getSelectedMax read back as 10.0 and 50.0.
 */
package com.lorvilia.prestashop_app.model;

/**
 * A filter group, one of its values, or a price-like range. The range keeps its bounds as ticks
 * and its chosen pins as the text the range bar reports.
 */
public class FilterItem {
    private String name;
    private String rewrite;
    private String count;
    private boolean selected;
    private boolean range;
    private float tickStart;
    private float tickEnd;
    private String unit;
    private String selectedMin;
    private String selectedMax;

    public String getCount() {
        return count;
    }

    /**
     * Returns the raw stored text, unlike getSelectedMax, which parses it.
     */
    public String getMaxValue() {
        return selectedMax;
    }

    public String getMinValue() {
        return selectedMin;
    }

    public String getName() {
        return name;
    }

    public String getRewrite() {
        return rewrite;
    }

    /**
     * Float.parseFloat throws NumberFormatException on non-numeric text. It throws
     * NullPointerException while selectedMax is still null, that is, before setRange or
     * setSelectedMax has run.
     */
    public float getSelectedMax() {
        return Float.parseFloat(selectedMax);
    }

    /**
     * Has the same parsing rules as getSelectedMin's counterpart above: null text throws
     * NullPointerException and non-numeric text throws NumberFormatException.
     */
    public float getSelectedMin() {
        return Float.parseFloat(selectedMin);
    }

    public float getTickEnd() {
        return tickEnd;
    }

    public float getTickStart() {
        return tickStart;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isRange() {
        return range;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Makes this a range from min to max, with the whole range chosen.
     */
    public void setRange(float min, float max, String unit) {
        this.range = true;
        this.tickStart = min;
        this.tickEnd = max;
        this.unit = unit;
        this.selectedMin = String.valueOf(min);
        this.selectedMax = String.valueOf(max);
    }

    public void setRewrite(String rewrite) {
        this.rewrite = rewrite;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Accepts any string, but only numeric text lets getSelectedMax succeed later.
     */
    public void setSelectedMax(String selectedMax) {
        this.selectedMax = selectedMax;
    }

    public void setSelectedMin(String selectedMin) {
        this.selectedMin = selectedMin;
    }
}
