package com.taltenor.android.pa.universal.editAd.form.services;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.automobili.versions.ModelVersion;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The PayloadData response model.
 */
public class PayloadDataHashMapResponseModel extends ResponseModel {

    /**
     * The payload data (parameters & their options).
     */
    @JsonProperty("payloadData")
    private LinkedHashMap<String, HashMap<String, ModelVersion>> payloadData = null;

    /**
     * Gets the payload data (parameters & their options).
     *
     * @return The payload data (parameters & their options).
     */
    @JsonProperty("payloadData")
    public LinkedHashMap<String, HashMap<String, ModelVersion>> getPayloadData() {
        // This stays null until Jackson sets it. LinkedHashMap keeps the key order of the JSON
        // object, so parameters iterate in response order.
        return payloadData;
    }

    /**
     * Sets the payload data (parameters & their options).
     *
     * @param payloadData The payload data.
     */
    @JsonProperty("payloadData")
    public void setPayloadData(LinkedHashMap<String, HashMap<String, ModelVersion>> payloadData) {
        this.payloadData = payloadData;
    }
}
