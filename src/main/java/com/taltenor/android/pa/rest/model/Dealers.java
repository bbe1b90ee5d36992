/*
 * Holds one page of dealer search results as read by Jackson: a total count and the Dealer list,
 * with any other keys kept in a map and written back as top-level keys. NON_NULL can only drop the
 * list here, since totalResults is a primitive int and is always written.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of dealer search results.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Dealers {

    /**
     * A missing key leaves 0, and the value is never checked against the size of the dealers list.
     */
    @JsonProperty("totalResults")
    private int totalResults;
    /**
     * Starts as an empty list, so a reply without the key still gives an empty list;
     * setDealers(null) replaces it with null, which is then left out on writing.
     */
    @JsonProperty("dealers")
    private List<Dealer> dealers = new ArrayList<Dealer>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("totalResults")
    public int getTotalResults() {
        return totalResults;
    }

    @JsonProperty("totalResults")
    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    @JsonProperty("dealers")
    public List<Dealer> getDealers() {
        return dealers;
    }

    @JsonProperty("dealers")
    public void setDealers(List<Dealer> dealers) {
        this.dealers = dealers;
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
