/*
 * Jackson binding for the edit-ad reply. "error" goes into a primitive boolean, so a missing flag
 * reads as false, and "data" is bound to an EditAd.
 */
package com.taltenor.android.pa.universal.editAd.form.services;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.EditAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The edit-ad response: the error flag and the ad under "data".
 */
public class ErrorDataEditAdResponseModel {

    @JsonProperty("error")
    private boolean error;
    @JsonProperty("data")
    private EditAd data;
    /**
     * Any JSON key other than error and data is stored here through setAdditionalProperty.
     * getAdditionalProperties writes those keys back out as top-level keys when the object is
     * serialized.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(boolean error) {
        this.error = error;
    }

    @JsonProperty("data")
    public EditAd getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(EditAd data) {
        this.data = data;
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
