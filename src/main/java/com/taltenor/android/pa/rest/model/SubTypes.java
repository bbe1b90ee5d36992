/*
 * Represents a vehicle type with its id, its name and a list of SubType entries read from
 * subtypeList. Jackson builds each list element as a SubType. Keys that match no field go to a map
 * through the any-setter and come back out through the any-getter. Null fields are omitted when
 * written.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vehicle type with its subtypes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubTypes {

    @JsonProperty("typeID")
    private String typeID;
    @JsonProperty("typeName")
    private String typeName;
    /**
     * Not initialized, so a reply without subtypeList leaves this null; check it before iterating.
     */
    @JsonProperty("subtypeList")
    private List<SubType> subtypeList;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("typeID")
    public String getTypeID() {
        return typeID;
    }

    @JsonProperty("typeID")
    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    @JsonProperty("typeName")
    public String getTypeName() {
        return typeName;
    }

    @JsonProperty("typeName")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @JsonProperty("subtypeList")
    public List<SubType> getSubtypeList() {
        return subtypeList;
    }

    @JsonProperty("subtypeList")
    public void setSubtypeList(List<SubType> subtypeList) {
        this.subtypeList = subtypeList;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // The last value of a repeated key replaces the earlier ones.
        this.additionalProperties.put(name, value);
    }

}
