/*
 * Maps a most-wanted brand to its id and name, both kept as strings, with no model fields. Any
 * other key in the JSON is stored by the any-setter in a map and written back at top level by the
 * any-getter; null fields are omitted on output.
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
 * A most wanted brand of a category other than cars.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MostWantedOther {

    @JsonProperty("brandID")
    private String brandID;
    @JsonProperty("brandName")
    private String brandName;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("brandID")
    public String getBrandID() {
        return brandID;
    }

    @JsonProperty("brandID")
    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    @JsonProperty("brandName")
    public String getBrandName() {
        return brandName;
    }

    @JsonProperty("brandName")
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The caller gets the map itself, not a copy.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A key repeated in the input overwrites its earlier value here.
        this.additionalProperties.put(name, value);
    }

}
