/*
 * Holds a bills payload read by Jackson: the "bills" array becomes a list of Bill objects,
 * "extended_costs" becomes a float, and any other top-level key is kept in a side map so it is
 * written back out on serialization.
 */
package com.taltenor.android.pa.rest.model.bills;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Null properties, such as a bills list that never arrived, are left out when this object is
 * written as JSON.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "bills"
})
public class Bills {

    @JsonProperty("bills")
    private ArrayList<Bill> bills = null;
    // A primitive float, so it reads as 0 when the key is absent rather than null.
    @JsonProperty("extended_costs")
    private float extendedCosts;
    // Filled by the any-setter for each unmapped key; ignored as a normal property so its entries
    // come out as top-level keys, not a nested object.
    @JsonIgnore
    private Map<String,Object> additionalProperties = new HashMap();

    @JsonProperty("bills")
    public ArrayList<Bill> getBills() {
        return bills;
    }

    @JsonProperty("bills")
    public void setBills(ArrayList<Bill> bills) {
        this.bills = bills;
    }

    @JsonProperty("extended_costs")
    public float getExtendedCost() {
        return this.extendedCosts;
    }

    @JsonProperty("extended_costs")
    public void setExtendedCost(float extendedCost) {
        this.extendedCosts = extendedCost;
    }

    @JsonAnyGetter
    public Map<String,Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
