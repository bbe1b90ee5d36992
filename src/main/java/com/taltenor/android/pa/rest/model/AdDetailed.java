/*
 * Jackson model of an ad's details that maps only tradeDescription to a field. All other JSON
 * properties go into additionalProperties and are written back as top-level properties, and null
 * fields are left out when written.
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
 * The details of an ad.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdDetailed {

    @JsonProperty("tradeDescription")
    private String tradeDescription;
    /**
     * Filled by setAdditionalProperty while reading. The getter returns this map itself, so
     * changes made by callers show up in the next write.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("tradeDescription")
    public String getTradeDescription() {
        return tradeDescription;
    }

    @JsonProperty("tradeDescription")
    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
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
