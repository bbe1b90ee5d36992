/*
 * Holds the values loaded for a drop-down, read by Jackson from a JSON object whose payloadData
 * array becomes a list of PayloadDatum. Any other top-level key is caught by the any-setter and
 * written back at the same level by the any-getter.
 */
package com.taltenor.android.pa.rest.model.automobili.generation;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The values loaded for a drop-down.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoadedData {

    @JsonProperty("payloadData")
    private List<PayloadDatum> payloadData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("payloadData")
    public List<PayloadDatum> getPayloadData() {
        return payloadData;
    }

    @JsonProperty("payloadData")
    public void setPayloadData(List<PayloadDatum> payloadData) {
        this.payloadData = payloadData;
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
