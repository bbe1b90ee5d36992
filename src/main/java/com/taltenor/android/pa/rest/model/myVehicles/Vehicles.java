/*
 * Binds the top-level object whose "vehicles" array Jackson turns into Vehicle beans, each bound
 * as Vehicle defines. Any other top-level key is kept in additionalProperties and written back by
 * the any-getter.
 */
package com.taltenor.android.pa.rest.model.myVehicles;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The vehicles the user bought.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Vehicles {

    /**
     * Null when the key is missing, not an empty list, so callers must check it before looping.
     */
    @JsonProperty("vehicles")
    private ArrayList<Vehicle> vehicles;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("vehicles")
    public ArrayList<Vehicle> getVehicles() {
        return vehicles;
    }

    @JsonProperty("vehicles")
    public void setVehicles(ArrayList<Vehicle> vehicles) {
        this.vehicles = vehicles;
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
