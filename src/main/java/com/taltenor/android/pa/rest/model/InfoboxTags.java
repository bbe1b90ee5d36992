/*
 * Maps three string tags (type, fuel and chassis) from a reply, keeping any unknown keys in a map
 * that is written back at the top level.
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
 * All three tags are plain strings with no fixed set of values checked here, so any text the reply
 * sends is stored, and a missing tag stays null and is left out by NON_NULL on writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InfoboxTags {

    @JsonProperty("type")
    private String type;
    @JsonProperty("fuel")
    private String fuel;
    @JsonProperty("chassis")
    private String chassis;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("fuel")
    public String getFuel() {
        return fuel;
    }

    @JsonProperty("fuel")
    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    @JsonProperty("chassis")
    public String getChassis() {
        return chassis;
    }

    @JsonProperty("chassis")
    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    /**
     * Returns the live map; extra keys put here come out beside type, fuel and chassis when
     * written.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
