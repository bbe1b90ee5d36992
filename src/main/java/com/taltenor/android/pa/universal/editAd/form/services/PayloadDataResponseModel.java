package com.taltenor.android.pa.universal.editAd.form.services;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

/**
 * The PayloadData response model.
 */
public class PayloadDataResponseModel extends ResponseModel {

    /**
     * The payload data (parameters & their options).
     */
    @JsonProperty("payloadData")
    private List<HashMap<String, Object>> payloadData = null;

    /**
     * Gets the payload data (parameters & their options).
     *
     * @return The payload data (parameters & their options).
     */
    @JsonProperty("payloadData")
    public List<HashMap<String, Object>> getPayloadData() {
        // This is null when the response has no payloadData. Each map is one parameter entry, and
        // its values are whatever Jackson maps untyped JSON to.
        return payloadData;
    }

    /**
     * Sets the payload data (parameters & their options).
     *
     * @param payloadData The payload data.
     */
    @JsonProperty("payloadData")
    public void setPayloadData(List<HashMap<String, Object>> payloadData) {
        this.payloadData = payloadData;
    }
}
