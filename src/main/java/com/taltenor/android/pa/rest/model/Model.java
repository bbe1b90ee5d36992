/*
 * Holds a JSON object with no fixed fields. While reading, Jackson passes each key and value to
 * the any-setter; when writing, the any-getter puts them back as top-level keys. Callers look
 * values up in the map by key.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

/**
 * A model of a brand; its keys are kept as they came.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Model {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
