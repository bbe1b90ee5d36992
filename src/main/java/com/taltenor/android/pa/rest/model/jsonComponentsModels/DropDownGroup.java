/*
 * Binds one titled group of drop-down options from JSON. Unmapped keys are kept in
 * additionalProperties, and null fields are skipped on output.
 */
package com.taltenor.android.pa.rest.model.jsonComponentsModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A group of options of an advanced drop-down.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DropDownGroup {

    @JsonProperty("title")
    private String title;
    /**
     * Declared as ArrayList rather than List, so Jackson builds an ArrayList and any caller of the
     * setter must pass one. Null when the key is absent.
     */
    @JsonProperty("groupItems")
    private ArrayList<DropDownGroupItem> groupItems;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("groupItems")
    public ArrayList<DropDownGroupItem> getGroupItems() {
        return groupItems;
    }

    @JsonProperty("groupItems")
    public void setGroupItems(ArrayList<DropDownGroupItem> groupItems) {
        this.groupItems = groupItems;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Called by Jackson for each key without a field; a later call with the same name replaces the
     * earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
