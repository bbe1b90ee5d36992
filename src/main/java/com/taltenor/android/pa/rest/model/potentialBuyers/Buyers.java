/*
 * Jackson model that wraps a list of Buyer objects under the "buyers" key. Any other JSON key is
 * kept in additionalProperties and written back out beside buyers on serialization.
 */
package com.taltenor.android.pa.rest.model.potentialBuyers;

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
 * NON_NULL leaves buyers out of the output while it is still null, its value until Jackson or
 * setBuyers fills it.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "buyers"
})
public class Buyers {

    @JsonProperty("buyers")
    private ArrayList<Buyer> buyers = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("buyers")
    public ArrayList<Buyer> getBuyers() {
        return buyers;
    }

    @JsonProperty("buyers")
    public void setBuyers(ArrayList<Buyer> buyers) {
        this.buyers = buyers;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key it cannot map; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
