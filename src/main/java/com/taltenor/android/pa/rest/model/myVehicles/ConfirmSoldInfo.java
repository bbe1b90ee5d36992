/*
 * Binds the prompt asking a seller to confirm a sale: an image string, a title and a text, each
 * null when its key is absent. Unknown keys are gathered in additionalProperties and echoed on
 * output.
 */
package com.taltenor.android.pa.rest.model.myVehicles;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * What the seller is asked to confirm: that the ad's vehicle was sold.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfirmSoldInfo {

    /**
     * Held as a string; nothing here loads or checks it.
     */
    @JsonProperty("image")
    private String image;
    @JsonProperty("title")
    private String title;
    /**
     * Null when the key is missing, and then left out on serialization.
     */
    @JsonProperty("text")
    private String text;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("image")
    public String getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Collects any key the three fields do not bind; a repeated key keeps its last value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
