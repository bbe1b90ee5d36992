/*
 * Holds a reply mapped by Gson, made of an error flag, a message text and a UniversalPayloadData
 * payload, with plain getters and setters and no other logic.
 */
package com.taltenor.android.pa.rest.util;

import com.google.gson.annotations.SerializedName;

/**
 * Server response class for responses on some api requests
 *
 */

public class UniversalResponse {

    /**
     * A reply without an "error" field leaves this primitive at its default of false, so a missing
     * field reads as no error.
     */
    @SerializedName("error")
    private boolean error;
    @SerializedName("message")
    private String message;
    @SerializedName("payloadData")
    private UniversalPayloadData payloadData;

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @SerializedName("message")
    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    public void setMessage(String message) {
        this.message = message;
    }

    public UniversalPayloadData getPayloadData() {
        return payloadData;
    }

    public void setPayloadData(UniversalPayloadData payloadData) {
        this.payloadData = payloadData;
    }

}
