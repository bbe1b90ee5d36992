/*
 * Holds one model version as Jackson reads it: a string id and name, a nested additionalData
 * object kept as a map, and a side map of other top-level keys that the any-getter writes back at
 * the same level. Fields left null are omitted when the object is written.
 */
package com.taltenor.android.pa.rest.model.automobili.versions;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A version of a model, with the values it fills in elsewhere in the form (by component id).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModelVersion {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * With default mapper settings the values are whatever Jackson builds for untyped JSON, such
     * as String, Integer, Boolean, ArrayList or LinkedHashMap, so readers must check the type
     * before casting.
     */
    @JsonProperty("additionalData")
    private Map<String,Object> additionalData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * A key that appears twice replaces the earlier value, since this is a plain HashMap put.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
