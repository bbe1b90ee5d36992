/*
 * Holds one variation record that Jackson binds from JSON: six display strings start with a dash
 * placeholder, and keys not declared here are kept in a map through the any-setter; getters and
 * setters only store and return values.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class CarGenerationVariation {

    /**
     * Boxed, so a missing id stays null rather than 0.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("title")
    private String title;

    /**
     * The dash default survives only when the key is missing from the JSON; an explicit JSON null
     * is passed to the setter and replaces it with null, so display code still needs a null check,
     * and the same holds for the five display strings below.
     */
    @JsonProperty("powerString")
    private String powerString = "-";

    @JsonProperty("torqueString")
    private String torqueString = "-";

    @JsonProperty("fuelConsumptionString")
    private String fuelConsumptionString = "-";

    @JsonProperty("weightDisplay")
    private String weightDisplay = "-";

    @JsonProperty("accelerationString")
    private String accelerationString = "-";

    @JsonProperty("maxSpeedString")
    private String maxSpeedString = "-";

    private
    @JsonIgnore
    Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("powerString")
    public String getPowerString() {
        return powerString;
    }

    @JsonProperty("powerString")
    public void setPowerString(String powerString) {
        this.powerString = powerString;
    }

    @JsonProperty("torqueString")
    public String getTorqueString() {
        return torqueString;
    }

    @JsonProperty("torqueString")
    public void setTorqueString(String torqueString) {
        this.torqueString = torqueString;
    }

    @JsonProperty("fuelConsumptionString")
    public String getFuelConsumptionString() {
        return fuelConsumptionString;
    }

    @JsonProperty("fuelConsumptionString")
    public void setFuelConsumptionString(String fuelConsumptionString) {
        this.fuelConsumptionString = fuelConsumptionString;
    }

    @JsonProperty("weightDisplay")
    public String getWeightDisplay() {
        return weightDisplay;
    }

    @JsonProperty("weightDisplay")
    public void setWeightDisplay(String weightDisplay) {
        this.weightDisplay = weightDisplay;
    }

    @JsonProperty("accelerationString")
    public String getAccelerationString() {
        return accelerationString;
    }

    @JsonProperty("accelerationString")
    public void setAccelerationString(String accelerationString) {
        this.accelerationString = accelerationString;
    }

    @JsonProperty("maxSpeedString")
    public String getMaxSpeedString() {
        return maxSpeedString;
    }

    @JsonProperty("maxSpeedString")
    public void setMaxSpeedString(String maxSpeedString) {
        this.maxSpeedString = maxSpeedString;
    }

    /**
     * Returns the stored map itself, so entries that callers add are written back out by Jackson
     * as top-level keys.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated unknown key overwrites the earlier entry, since HashMap.put replaces values.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
