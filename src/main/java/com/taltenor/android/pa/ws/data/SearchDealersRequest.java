/*
 * Holds the dealer search filters as a plain Java-serializable bean: a free-text term, a region, a
 * city with its latitude and longitude kept as strings, a distance, and a list position for the
 * dealer type. The accessors only read and write the fields, with no checks or conversion. The
 * reference fields start as null and the int field starts at 0.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;

/**
 * The dealer search filters, handed from the search screen to the results.
 */
public class SearchDealersRequest implements Serializable {

    /**
     * Java serialization compares this value when reading an object back; while it stays 1L, a
     * stream written before a field change can still be read, and changing it makes those older
     * streams fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String searchTerm;
    private String region;
    private String city;
    private String city_lat;
    private String city_long;
    /**
     * This is a boxed Integer, so it can stay null when no distance is set, while the int position
     * below has no null and starts at 0.
     */
    private Integer city_distance;
    private int dealersTypeSelectionPosition;

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_lat() {
        return city_lat;
    }

    public void setCity_lat(String city_lat) {
        this.city_lat = city_lat;
    }

    public String getCity_long() {
        return city_long;
    }

    public void setCity_long(String city_long) {
        this.city_long = city_long;
    }

    public Integer getCity_distance() {
        return city_distance;
    }

    public void setCity_distance(Integer city_distance) {
        this.city_distance = city_distance;
    }

    public int getDealersTypeSelectionPosition() {
        return dealersTypeSelectionPosition;
    }

    public void setDealersTypeSelectionPosition(int dealersTypeSelectionPosition) {
        this.dealersTypeSelectionPosition = dealersTypeSelectionPosition;
    }

}
