package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The images of an ad: a base path and the image paths below it.
 */
public class AdImages implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("basePath")
    private String basePath;
    @JsonProperty("images")
    private List<String> images;

    @JsonProperty("basePath")
    public String getBasePath() {
        return basePath;
    }

    @JsonProperty("basePath")
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    @JsonProperty("images")
    public List<String> getImages() {
        return images;
    }

    @JsonProperty("images")
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * The full address of the image at the index: the base path followed by the image path.
     */
    public String get(int index) {
        return basePath + images.get(index);
    }

    @JsonIgnore
    public int getImagesCount() {
        return images == null ? 0 : images.size();
    }

}
