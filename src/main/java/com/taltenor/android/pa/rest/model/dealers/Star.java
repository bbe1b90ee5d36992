/*
 * Holds one graded property as read from JSON: an id and name, a nullable Double value, a required
 * flag, an info text and an icon string. Jackson binds the keys through the annotated accessors.
 * There is no map of unknown keys, and null fields are left out on write.
 */
package com.taltenor.android.pa.rest.model.dealers;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One graded property of a dealer review (old grade format), or the average grade.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Star {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * Boxed, so a missing value stays null rather than 0.0.
     */
    @JsonProperty("value")
    private Double value;
    @JsonProperty("isRequired")
    private boolean isRequired;
    @JsonProperty("infoText")
    private String infoText;
    @JsonProperty("iconImg")
    private String iconImg;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("value")
    public Double getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(Double value) {
        this.value = value;
    }

    @JsonProperty("isRequired")
    public boolean getIsRequired() {
        return isRequired;
    }

    @JsonProperty("isRequired")
    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    @JsonProperty("infoText")
    public String getInfoText() {
        return infoText;
    }

    @JsonProperty("infoText")
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    @JsonProperty("iconImg")
    public String getIconImg() {
        return iconImg;
    }

    @JsonProperty("iconImg")
    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

}
