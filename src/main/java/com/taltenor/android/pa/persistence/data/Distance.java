/*
 * Holds a search distance as a value and a unit, both kept as strings with no parsing or checking
 * here.
 */
package com.taltenor.android.pa.persistence.data;

/**
 * A search distance: its value and unit.
 */
public class Distance {

    private String value;
    private String unit;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
