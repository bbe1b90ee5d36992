/*
 * Jackson model of a sort option. The name and code JSON keys map to fields, and every other key
 * is collected into additionalProperties, so unknown keys survive a read followed by a write. Null
 * fields are left out when written.
 */
package com.taltenor.android.pa.persistence.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A way to sort the user's ads: its label and its code (a number as text).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SortType {

    @JsonProperty("name")
    private String name;
    @JsonProperty("code")
    private String code;
    /**
     * Catches JSON properties with no matching field. JsonIgnore stops the map being written as a
     * property of its own; it is reached only through the any-getter and any-setter.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Each entry is written back as a top-level JSON property beside name and code. The live map
     * is returned, not a copy.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated key replaces the earlier value in the map.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
