/*
 * Maps the reply to an image operation into four optional values: an error flag, a message, and
 * the image's name and path. All are object types, so each absent key stays null and is left out
 * when written; extra keys go to a map that is written back flat.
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
 * The reply to rotating an image: the image's new name and path, or an error with a message.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageServiceResponse {

    /**
     * Boolean rather than boolean, so null means the key was absent; check for null before
     * unboxing.
     */
    @JsonProperty("error")
    private Boolean error;
    @JsonProperty("message")
    private String message;
    /**
     * Taken from its own key only; it is never derived from imagePath or the other way round here.
     */
    @JsonProperty("imageName")
    private String imageName;
    @JsonProperty("imagePath")
    private String imagePath;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public Boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(Boolean error) {
        this.error = error;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("imageName")
    public String getImageName() {
        return imageName;
    }

    @JsonProperty("imageName")
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @JsonProperty("imagePath")
    public String getImagePath() {
        return imagePath;
    }

    @JsonProperty("imagePath")
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the live map rather than a copy, so entries put through it are written out too.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
