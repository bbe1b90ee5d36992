/*
 * Holds a dealer page reply as read by Jackson: two display flags, an Info object and a list of
 * Category entries, each bound to its JSON key by @JsonProperty on the field and both accessors.
 * Keys with no matching field go through setAdditionalProperty into a map, and
 * getAdditionalProperties writes them back as top-level keys, so a read followed by a write keeps
 * them. On writing, NON_NULL leaves out a null info or category, but both boolean flags are always
 * written.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dealer's page: the dealer and the categories it has ads in.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DealerDetails {

    /**
     * Primitive, so a reply without this key leaves it false rather than null; the same holds for
     * showGrades.
     */
    @JsonProperty("showOtherAds")
    private boolean showOtherAds;
    @JsonProperty("showGrades")
    private boolean showGrades;
    @JsonProperty("info")
    private Info info;
    @JsonProperty("category")
    private List<Category> category;
    /**
     * Ignored as a property so the map is not written under its own name; its entries come out
     * flat beside the named keys instead.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("showOtherAds")
    public boolean isShowOtherAds() {
        return showOtherAds;
    }

    @JsonProperty("showOtherAds")
    public void setShowOtherAds(boolean showOtherAds) {
        this.showOtherAds = showOtherAds;
    }

    @JsonProperty("showGrades")
    public boolean isShowGrades() {
        return showGrades;
    }

    @JsonProperty("showGrades")
    public void setShowGrades(boolean showGrades) {
        this.showGrades = showGrades;
    }

    @JsonProperty("info")
    public Info getInfo() {
        return info;
    }

    @JsonProperty("info")
    public void setInfo(Info info) {
        this.info = info;
    }

    @JsonProperty("category")
    public List<Category> getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(List<Category> category) {
        this.category = category;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
