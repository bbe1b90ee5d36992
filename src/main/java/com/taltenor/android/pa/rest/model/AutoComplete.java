/*
 * Jackson maps the "searches" array of a suggestion reply to a list of Searches objects. Every
 * other key goes into a map, which the any-getter writes back at the top level.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The suggestions for a parts search text.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AutoComplete {

    @JsonProperty("searches")
    private List<Searches> searches;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("searches")
    public List<Searches> getSearches() {
        return searches;
    }

    @JsonProperty("searches")
    public void setSearches(List<Searches> searches) {
        this.searches = searches;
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
