/*
 * Jackson bean for the reply to one image upload, with its success flag, image path and image
 * name. Any other key is kept in the additional map and written back out as a top-level key. Null
 * fields are dropped on output.
 */
package com.taltenor.android.pa.ui.addNewAd;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The reply to an image upload.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageUploadResponse {

    /**
     * A Boolean, so a reply without "success" leaves it null, which differs from false.
     */
    @JsonProperty("success")
    private Boolean success;
    @JsonProperty("imagePath")
    private String imagePath;
    @JsonProperty("imageName")
    private String imageName;
    /**
     * Filled by setAdditionalProperty once for each key with no matching property, and a repeated
     * key keeps its last value. The getter returns this map itself, so changes made through it
     * stay here.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("success")
    public Boolean getSuccess() {
        return success;
    }

    @JsonProperty("success")
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @JsonProperty("imagePath")
    public String getImagePath() {
        return imagePath;
    }

    @JsonProperty("imagePath")
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @JsonProperty("imageName")
    public String getImageName() {
        return imageName;
    }

    @JsonProperty("imageName")
    public void setImageName(String imageName) {
        this.imageName = imageName;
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
