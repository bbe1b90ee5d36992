/*
 * Binds a rating object with two string lists under the JSON keys for and against, and keeps any
 * other keys in a map that Jackson fills through the any-setter and writes out through the
 * any-getter.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ratings {

    /**
     * Named _for because for is a Java keyword; both lists stay null when their key is absent.
     */
    @JsonProperty("for")
    private List<String> _for = null;

    @JsonProperty("against")
    private List<String> against = null;

    private
    @JsonIgnore
    Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("for")
    public List<String> getFor() {
        return _for;
    }

    @JsonProperty("for")
    public void setFor(List<String> _for) {
        this._for = _for;
    }

    @JsonProperty("against")
    public List<String> getAgainst() {
        return against;
    }

    @JsonProperty("against")
    public void setAgainst(List<String> against) {
        this.against = against;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated unknown key overwrites the earlier entry.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
