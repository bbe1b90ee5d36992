/*
 * Jackson bean for a JSON error reply. The "error" and "error_description" keys bind to their two
 * fields through the annotated accessors. Every other key is kept in a map and written back out as
 * a top-level key. Null fields are left out when the bean is serialized.
 */
package com.taltenor.android.pa.rest.util;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The reply to a Facebook login that failed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FBServerResponse {

    @JsonProperty("error")
    private String error;
    @JsonProperty("error_description")
    private String errorDescription;
    /**
     * Filled by setAdditionalProperty once for each key that has no matching property, and a
     * repeated key keeps its last value. The getter returns this same map, so changes made through
     * it land here.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public String getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(String error) {
        this.error = error;
    }

    @JsonProperty("error_description")
    public String getErrorDescription() {
        return errorDescription;
    }

    @JsonProperty("error_description")
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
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
