/*
 * Binds one image of a car model generation from JSON: a path, a file name and a source string.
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
 * Null fields are omitted on serialization, while keys without a field pass through
 * additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CarGenerationImage {

    /**
     * Path and filename are separate keys. Nothing here joins them, so callers build any full
     * location themselves.
     */
    @JsonProperty("imagePath")
    private String imagePath;
    @JsonProperty("filename")
    private String filename;
    @JsonProperty("source")
    private String source;
    /**
     * Gathers every key not bound to a field, so reading and then writing an object keeps those
     * keys.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("imagePath")
    public String getImagePath() {
        return imagePath;
    }

    @JsonProperty("imagePath")
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @JsonProperty("filename")
    public String getFilename() {
        return filename;
    }

    @JsonProperty("filename")
    public void setFilename(String filename) {
        this.filename = filename;
    }

    @JsonProperty("source")
    public String getSource() {
        return source;
    }

    @JsonProperty("source")
    public void setSource(String source) {
        this.source = source;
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
