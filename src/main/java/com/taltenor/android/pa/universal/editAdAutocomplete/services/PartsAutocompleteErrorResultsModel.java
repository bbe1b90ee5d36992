/*
 * Jackson binding for an autocomplete reply: an error flag, the PartsAutocompleteResultModel
 * suggestions under "results", and every other key kept in a map. NON_NULL leaves null fields,
 * such as a missing results list, out when the object is written back to JSON.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete.services;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The suggestions for the text typed when posting a part.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PartsAutocompleteErrorResultsModel {

    /**
     * Primitive, so a reply without "error" reads as false.
     */
    @JsonProperty("error")
    private boolean error;
    /**
     * Stays null when the reply has no "results" key.
     */
    @JsonProperty("results")
    private List<PartsAutocompleteResultModel> results;
    /**
     * Filled with each unknown top-level key by setAdditionalProperty and written back out flat by
     * getAdditionalProperties.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(boolean error) {
        this.error = error;
    }

    @JsonProperty("results")
    public List<PartsAutocompleteResultModel> getResults() {
        return results;
    }

    @JsonProperty("results")
    public void setResults(List<PartsAutocompleteResultModel> results) {
        this.results = results;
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
