/*
 * Holds one drop-down value as Jackson reads it. The additionalData object is kept whole as a
 * string-keyed map, and every other top-level key is caught by the any-setter and written back by
 * the any-getter.
 */
package com.taltenor.android.pa.rest.model.automobili.generation;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A value loaded for a drop-down, with the data it fills in elsewhere in the form.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayloadDatum {

    /**
     * A nested JSON object under its own key, unlike additionalProperties, which holds unnamed
     * keys at this object's own level; it is null when absent and then left out on write.
     */
    @JsonProperty("additionalData")
    private Map<String,Object> additionalData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("additionalData")
    public Map<String,Object> getAdditionalData() {
        return additionalData;
    }

    @JsonProperty("additionalData")
    public void setAdditionalData(Map<String,Object> additionalData) {
        this.additionalData = additionalData;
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
