/*
 * Holds the JSON result of a category-change request, mapped by Jackson. Six named properties are
 * bound through their annotated getters and setters. Any other key in the JSON is collected into
 * additionalProperties by the any-setter and written back out as a top-level field by the
 * any-getter. Every field is a reference type, so a key missing from the JSON stays null.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete.services;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * The property order and the NON_NULL rule affect only serialization: fields are written in the
 * listed order and null fields are left out.
 */
@JsonPropertyOrder({
        "error",
        "message",
        "classifiedId",
        "extended",
        "showSalesContact",
        "saleContact"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChangeCategoryModel {

    // The Boolean is boxed. Callers that test it directly in a condition unbox it, so they need
    // the key to be present in the response.
    @JsonProperty("error")
    private Boolean error;
    @JsonProperty("message")
    private String message;
    @JsonProperty("classifiedId")
    private String classifiedId;
    @JsonProperty("extended")
    private Boolean extended;
    @JsonProperty("showSalesContact")
    private Boolean showSalesContact;
    @JsonProperty("saleContact")
    private HashMap<String, String> saleContact;
    // Ignored as a property so the map itself is never written as a nested object. It is filled
    // only through setAdditionalProperty.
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

    @JsonProperty("classifiedId")
    public String getClassifiedId() {
        return classifiedId;
    }

    @JsonProperty("classifiedId")
    public void setClassifiedId(String classifiedId) {
        this.classifiedId = classifiedId;
    }

    @JsonProperty("extended")
    public Boolean getExtended() {
        return extended;
    }

    @JsonProperty("extended")
    public void setExtended(Boolean extended) {
        this.extended = extended;
    }

    @JsonProperty("showSalesContact")
    public Boolean getShowSalesContact() {
        return showSalesContact;
    }

    @JsonProperty("showSalesContact")
    public void setShowSalesContact(Boolean showSalesContact) {
        this.showSalesContact = showSalesContact;
    }

    @JsonProperty("saleContact")
    public HashMap<String, String> getSaleContact() {
        return saleContact;
    }

    @JsonProperty("saleContact")
    public void setSaleContact(HashMap<String, String> saleContact) {
        this.saleContact = saleContact;
    }

    // Returns the live map, so changes made through it appear in the next serialization. Each
    // entry is written as its own top-level field.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each JSON key that matches no declared property. A repeated key
    // overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
