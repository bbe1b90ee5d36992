/*
 * Describes one dealer as text fields plus a logo flag. Every field name equals its JSON key, so
 * Gson, which binds by field name and ignores Jackson annotations, reads the same keys that
 * Jackson maps through @JsonProperty. Only Jackson fills the additional-properties map with
 * undeclared keys, and only Jackson skips nulls on output.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A dealer in the dealer search and on the home page strip (read by Jackson and by Gson).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Dealer {

    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("city")
    private String city;
    @JsonProperty("region")
    private String region;
    @JsonProperty("address")
    private String address;
    /**
     * The logo string is independent of shouldShowLogo, so a logo may be present while the flag is
     * false.
     */
    @JsonProperty("logo")
    private String logo;
    @JsonProperty("sid")
    private String sid;
    @JsonProperty("userId")
    private String userId;
    /**
     * latitude and longitude are strings, so a map position needs Double.parseDouble. It throws
     * NumberFormatException on malformed text and NullPointerException on null.
     */
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    /**
     * The ad count is text. Integer.parseInt is needed for arithmetic, and it fails when the value
     * is missing.
     */
    @JsonProperty("activeAds")
    private String activeAds;
    /**
     * Primitive, so a missing key leaves false under both Jackson and Gson, and the flag is always
     * written despite NON_NULL.
     */
    @JsonProperty("shouldShowLogo")
    private boolean shouldShowLogo;
    /**
     * Gson treats this as an ordinary field named additionalProperties and writes it as a nested
     * object. Gson never fills it from unknown keys.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("companyName")
    public String getCompanyName() {
        return companyName;
    }

    @JsonProperty("companyName")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("region")
    public String getRegion() {
        return region;
    }

    @JsonProperty("region")
    public void setRegion(String region) {
        this.region = region;
    }

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("logo")
    public String getLogo() {
        return logo;
    }

    @JsonProperty("logo")
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @JsonProperty("sid")
    public String getSid() {
        return sid;
    }

    @JsonProperty("sid")
    public void setSid(String sid) {
        this.sid = sid;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return latitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("longitude")
    public String getLongitude() {
        return longitude;
    }

    @JsonProperty("longitude")
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("activeAds")
    public String getActiveAds() {
        return activeAds;
    }

    @JsonProperty("activeAds")
    public void setActiveAds(String activeAds) {
        this.activeAds = activeAds;
    }

    @JsonProperty("shouldShowLogo")
    public boolean isShouldShowLogo() {
        return shouldShowLogo;
    }

    @JsonProperty("shouldShowLogo")
    public void setShouldShowLogo(boolean shouldShowLogo) {
        this.shouldShowLogo = shouldShowLogo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Repeated keys overwrite earlier values, as HashMap.put does.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
