/*
 * Jackson binding for one autocomplete suggestion: its text, its category and an AutofillData
 * object. AutofillData declares no fields, so every key inside "autofillData" goes through its
 * any-setter into that object's map. Keys at the suggestion's own level other than text, category
 * and autofillData land in this class's own map. With NON_NULL, null fields are dropped when
 * serializing.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete.services;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A suggested part: its text, its category and the form values it fills in.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PartsAutocompleteResultModel {

    @JsonProperty("text")
    private String text;
    @JsonProperty("category")
    private String category;
    @JsonProperty("autofillData")
    private AutofillData autofillData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    @JsonProperty("autofillData")
    public AutofillData getAutofillData() {
        return autofillData;
    }

    @JsonProperty("autofillData")
    public void setAutofillData(AutofillData autofillData) {
        this.autofillData = autofillData;
    }

    /**
     * The form values the suggestion fills in, keyed by component id.
     */
    public static class AutofillData {

        /**
         * Each key-value pair of the autofillData object is stored here, its value in whatever
         * type Jackson binds for Object, and the any-getter writes the pairs back out flat.
         */
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }
    }

    /**
     * Returns the live map, so changes by the caller also change what is serialized.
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
