/*
 * Serializable JSON bean for one subtype: a name, an ID held as text and an optional numeric
 * category. Unmatched JSON keys are kept in additionalProperties through the any-setter and
 * written back out through the any-getter.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubType implements Serializable {
    /**
     * Fixed so that Java serialization stays compatible across builds while the fields remain
     * unchanged. Serialization fails if any value stored in additionalProperties is not
     * Serializable.
     */
    private static final long serialVersionUID = 927546399820331937L;

    @JsonProperty("subtypeName")
    private String subtypeName;
    @JsonProperty("subtypeID")
    private String subtypeID;
    /**
     * Boxed so that a missing or null "catID" stays null instead of becoming 0.
     */
    @JsonProperty("catID")
    private Integer catID;
    /**
     * Never null unless replaced; it collects keys beyond the three mapped ones.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("subtypeName")
    public String getSubtypeName() {
        return subtypeName;
    }

    @JsonProperty("subtypeName")
    public void setSubtypeName(String subtypeName) {
        this.subtypeName = subtypeName;
    }

    @JsonProperty("subtypeID")
    public String getSubtypeID() {
        return subtypeID;
    }

    @JsonProperty("subtypeID")
    public void setSubtypeID(String subtypeID) {
        this.subtypeID = subtypeID;
    }

    @JsonProperty("catID")
    public Integer getCatID() {
        return catID;
    }

    @JsonProperty("catID")
    public void setCatID(Integer catID) {
        this.catID = catID;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // catID is not included in this text.
        return "SubType [subtypeName=" + subtypeName + ", subtypeID=" + subtypeID + ", additionalProperties="
                + additionalProperties + "]";
    }

}
