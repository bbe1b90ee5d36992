/*
 * Jackson binds a JSON object holding an "advices" array to this class. Null properties are left
 * out when it is written back. Any other key is kept in the additional-properties map and written
 * out again as a top-level key by the any-getter.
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
 * A page of advice articles.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Advices {

    @JsonProperty("advices")
    private List<Advice> advices = new ArrayList<Advice>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("advices")
    public List<Advice> getAdvices() {
        return advices;
    }

    @JsonProperty("advices")
    public void setAdvices(List<Advice> advices) {
        this.advices = advices;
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
