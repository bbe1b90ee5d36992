/*
 * Binds one drop-down option, an id, a visible title and a tooltip, all held as strings. Unknown
 * keys are collected in additionalProperties and written back on output.
 */
package com.taltenor.android.pa.rest.model.jsonComponentsModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * An option of an advanced drop-down, with an explanation.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DropDownGroupItem {

    /**
     * A String, so comparisons against it must use equals, not ==.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * Null when the option has no tooltip key, and then omitted when serialized.
     */
    @JsonProperty("tooltip")
    private String tooltip;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("tooltip")
    public String getTooltip() {
        return tooltip;
    }

    @JsonProperty("tooltip")
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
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
