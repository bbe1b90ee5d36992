/*
 * Jackson model that wraps a list of Offer objects under the "offers" key. Any other JSON key is
 * kept in additionalProperties and written back out beside offers on serialization.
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
 * NON_NULL leaves offers out of the output while it is still null, its value until Jackson or
 * setOffers fills it.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "offers"
})
public class Offers {

    @JsonProperty("offers")
    private ArrayList<Offer> offers = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("offers")
    public ArrayList<Offer> getOffers() {
        return offers;
    }

    @JsonProperty("offers")
    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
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
