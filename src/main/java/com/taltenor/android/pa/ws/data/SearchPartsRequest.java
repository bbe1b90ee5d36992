/*
 * Holds the criteria for a parts search as fields with getters and setters, where null marks a
 * criterion as not set. hasSomeValue reports whether any field from its own list has been set;
 * category, without_price, last24h, the two arrays and the spinner position are left out of that
 * test. The object is Serializable, so it can be passed or stored as a whole.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;

public class SearchPartsRequest implements Serializable {

    /**
     * Object wrapper types are used so that null can mean unset, which is the only thing
     * hasSomeValue tests.
     */
    private String text_search = null;
    private String region = null;
    /**
     * A primitive, so it is always true or false, and it never counts toward hasSomeValue.
     */
    private boolean last24h = false;
    /**
     * Stored by reference: the setter keeps the caller's array and the getter returns that same
     * object, not a copy.
     */
    private String[] regions_array = null;
    private String[] counties_array = null;
    /**
     * Defaults to 0 and, being an int, can't be null; hasSomeValue does not test it.
     */
    private int mostWantedSpinnerSelectionPosition = 0;
    private String city = null;
    /**
     * Coordinates are kept as strings, exactly as given to the setters.
     */
    private String city_lat = null;
    private String city_long = null;
    private Integer city_distance = null;
    /**
     * Not part of hasSomeValue, so a request with only a category set still reports no value.
     */
    private Integer category = null;
    /**
     * The only wrapper field with a non-null default; it is left out of hasSomeValue, which would
     * otherwise be true for every new request.
     */
    private Integer without_price = 1;
    private Integer type = null;
    private Integer subtype = null;
    private Integer brand = null;
    private Integer model = null;
    private Integer price_from = null;
    private Integer price_to = null;
    private String partsCondition = null;
    private Integer date_limit = null;
    private String sellerType = null;
    private Integer with_images = null;
    private Integer trade = null;
    private String moto_type = null;
    private Integer transport_category = null;
    private Integer categoryTires = null;
    private String manufacturer = null;
    private String wheelManufacturer = null;
    private String width = null;
    private String height = null;
    private String radius = null;
    private Integer season = null;
    private Integer quantity = null;
    private String vehicle_brand = null;
    private String wheelWidth = null;
    private String diameter = null;
    private Integer bolt_pattern = null;
    private Integer agroCategory = null;
    private String modeltxt = null;

    /**
     * Returns true as soon as one listed field is non-null. Only null is tested, so an empty
     * string or a zero still counts as set. Example: a fresh request gives false, after
     * setCategory(5) it still gives false, and after setPrice_from(0) it gives true.
     */
    public boolean hasSomeValue() {
        if (text_search != null
                || region != null
                || city != null
                || city_lat != null
                || city_long != null
                || city_distance != null
                || type != null
                || subtype != null
                || brand != null
                || model != null
                || price_from != null
                || price_to != null
                || partsCondition != null
                || date_limit != null
                || sellerType != null
                || with_images != null
                || trade != null
                || moto_type != null
                || transport_category != null
                || categoryTires != null
                || manufacturer != null
                || wheelManufacturer != null
                || width != null
                || height != null
                || radius != null
                || season != null
                || quantity != null
                || vehicle_brand != null
                || wheelWidth != null
                || diameter != null
                || bolt_pattern != null
                || agroCategory != null
                || modeltxt != null
            )
            return true;
        else
            return false;
    }


    public String getWheelWidth() {
        return wheelWidth;
    }

    public void setWheelWidth(String wheelWidth) {
        this.wheelWidth = wheelWidth;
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

    /**
     * Null until set; a null distance counts as unset in hasSomeValue.
     */
    public Integer getCity_distance() {
        return city_distance;
    }

    public void setCity_distance(Integer city_distance) {
        this.city_distance = city_distance;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns the primitive boxed as a Boolean, so the result is never null.
     */
    public Boolean getLast24h() {
        return last24h;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setLast24h(Boolean last24h) {
        this.last24h = last24h;
    }

    public String getText_search() {
        return text_search;
    }

    public void setText_search(String text_search) {
        this.text_search = text_search;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * Returns 1 unless the setter has changed it.
     */
    public Integer getWithout_price() {
        return without_price;
    }

    /**
     * Null is accepted and replaces the default of 1.
     */
    public void setWithout_price(Integer without_price) {
        this.without_price = without_price;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public Integer getBrand() {
        return brand;
    }

    public void setBrand(Integer brand) {
        this.brand = brand;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getPrice_from() {
        return price_from;
    }

    public void setPrice_from(Integer price_from) {
        this.price_from = price_from;
    }

    public Integer getPrice_to() {
        return price_to;
    }

    public void setPrice_to(Integer price_to) {
        this.price_to = price_to;
    }

    public String getPartsCondition() {
        return partsCondition;
    }

    public void setPartsCondition(String partsCondition) {
        this.partsCondition = partsCondition;
    }

    public Integer getDate_limit() {
        return date_limit;
    }

    public void setDate_limit(Integer date_limit) {
        this.date_limit = date_limit;
    }

    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public Integer getWith_images() {
        return with_images;
    }

    public void setWith_images(Integer with_images) {
        this.with_images = with_images;
    }

    public Integer getTrade() {
        return trade;
    }

    public void setTrade(Integer trade) {
        this.trade = trade;
    }

    public String getMoto_type() {
        return moto_type;
    }

    public void setMoto_type(String moto_type) {
        this.moto_type = moto_type;
    }

    public Integer getTransport_category() {
        return transport_category;
    }

    public void setTransport_category(Integer transport_category) {
        this.transport_category = transport_category;
    }

    public Integer getCategoryTires() {
        return categoryTires;
    }

    public void setCategoryTires(Integer categoryTires) {
        this.categoryTires = categoryTires;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getWheelManufacturer() {
        return wheelManufacturer;
    }

    public void setWheelManufacturer(String wheelManufacturer) {
        this.wheelManufacturer = wheelManufacturer;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public Integer getSeason() {
        return season;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getVehicle_brand() {
        return vehicle_brand;
    }

    public void setVehicle_brand(String vehicle_brand) {
        this.vehicle_brand = vehicle_brand;
    }

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public Integer getBolt_pattern() {
        return bolt_pattern;
    }

    public void setBolt_pattern(Integer bolt_pattern) {
        this.bolt_pattern = bolt_pattern;
    }

    public Integer getAgroCategory() {
        return agroCategory;
    }

    public void setAgroCategory(Integer agroCategory) {
        this.agroCategory = agroCategory;
    }

    public String getModeltxt() {
        return modeltxt;
    }

    /**
     * Tested by hasSomeValue separately from model, so either one alone makes that method return
     * true.
     */
    public void setModeltxt(String modeltxt) {
        this.modeltxt = modeltxt;
    }

    /**
     * Plain int with a default of 0; stored with the criteria but not tested by hasSomeValue.
     */
    public int getMostWantedSpinnerSelectionPosition() {
        return mostWantedSpinnerSelectionPosition;
    }

    public void setMostWantedSpinnerSelectionPosition(int mostWantedSpinnerSelectionPosition) {
        this.mostWantedSpinnerSelectionPosition = mostWantedSpinnerSelectionPosition;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show in this request.
     */
    public String[] getRegions_array() {
        return regions_array;
    }

    /**
     * Keeps the caller's array, so later changes to it also change this request.
     */
    public void setRegions_array(String[] regions_array) {
        this.regions_array = regions_array;
    }

    /**
     * Returns the stored array itself, the same object the setter received.
     */
    public String[] getCounties_array() {
        return counties_array;
    }

    /**
     * Keeps the caller's array without copying it; hasSomeValue does not test it.
     */
    public void setCounties_array(String[] counties_array) {
        this.counties_array = counties_array;
    }
}
