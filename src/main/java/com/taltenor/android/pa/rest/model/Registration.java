/*
 * Maps one registration-length option to a tagId and a tagName, both strings as sent. Extra keys
 * go to the map through the any-setter and return as top-level keys through the any-getter; null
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
 * How long a vehicle stays registered, as a search option.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Registration {

    /**
     * Kept as text, so it is passed on as it came, without any numeric conversion.
     */
    @JsonProperty("tagId")
    private String tagId;
    @JsonProperty("tagName")
    private String tagName;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("tagId")
    public String getTagId() {
        return tagId;
    }

    @JsonProperty("tagId")
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @JsonProperty("tagName")
    public String getTagName() {
        return tagName;
    }

    @JsonProperty("tagName")
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the stored map itself; edits to it change what is serialized.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
