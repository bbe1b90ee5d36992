/*
 * Top-level Jackson wrapper for a list of Bank objects, with unrecognised keys kept in a map and
 * written back on serialization.
 */
package com.taltenor.android.pa.rest.model.banks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "banks"
})
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class BanksInfo {

    // Stays null until the JSON supplies banks or setBanks is called, and a null list is omitted
    // when serializing. Nothing here calls Bank.invalidate, so each Bank keeps whatever gaps its
    // JSON left.
    @JsonProperty("banks")
    private List<Bank> banks = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The banks
     */
    @JsonProperty("banks")
    public List<Bank> getBanks() {
        return banks;
    }

    /**
     * 
     * @param banks
     *     The banks
     */
    @JsonProperty("banks")
    public void setBanks(List<Bank> banks) {
        this.banks = banks;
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
