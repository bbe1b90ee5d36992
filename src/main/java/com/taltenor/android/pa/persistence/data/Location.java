/*
 * Holds a named place with its latitude and longitude kept as strings; nothing here parses or
 * range-checks them.
 */
package com.taltenor.android.pa.persistence.data;

/**
 * A city to search dealers around, with its coordinates as text.
 */
public class Location {

    private String name;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the name alone, so a list that shows items by toString shows places by name. It
     * returns null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }

}
