/*
 * Holds one participation-share band as Jackson reads it and, being Serializable, as Java
 * serialization stores it: a Double value between the Integer bounds minBorder and maxBorder.
 * Unknown JSON keys are kept in a side map and written back at the same level.
 */
package com.taltenor.android.pa.rest.model.banks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A participation share (value) that applies to credits from minBorder to maxBorder.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Borders implements Serializable {

    /**
     * Java serialization compares this number on reading, so changing it makes objects written
     * with the old number fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    @JsonProperty("value")
    private Double value;
    /**
     * Boxed so that a bound missing from the JSON stays null rather than 0, and a null bound is
     * omitted on write.
     */
    @JsonProperty("minBorder")
    private Integer minBorder;
    @JsonProperty("maxBorder")
    private Integer maxBorder;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("value")
    public Double getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(Double value) {
        this.value = value;
    }

    @JsonProperty("minBorder")
    public Integer getMinBorder() {
        return minBorder;
    }

    @JsonProperty("minBorder")
    public void setMinBorder(Integer minBorder) {
        this.minBorder = minBorder;
    }

    @JsonProperty("maxBorder")
    public Integer getMaxBorder() {
        return maxBorder;
    }

    @JsonProperty("maxBorder")
    public void setMaxBorder(Integer maxBorder) {
        this.maxBorder = maxBorder;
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
