/*
 * Binds the for and against texts of a review, with unknown keys kept in additionalProperties.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * What the author of a review likes and dislikes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Review_ {

    @JsonProperty("for")
    private String _for;
    @JsonProperty("against")
    private String against;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("for")
    public String getFor() {
        return _for;
    }

    @JsonProperty("for")
    public void setFor(String _for) {
        this._for = _for;
    }

    @JsonProperty("against")
    public String getAgainst() {
        return against;
    }

    @JsonProperty("against")
    public void setAgainst(String against) {
        this.against = against;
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
