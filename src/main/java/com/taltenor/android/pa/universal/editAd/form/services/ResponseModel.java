/*
 * Jackson binding for the error flag and message of a reply; subclasses add the payload.
 */
package com.taltenor.android.pa.universal.editAd.form.services;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The response model: the error flag and message shared by the payload-data responses.
 */
public class ResponseModel {

    /**
     * A Boolean rather than a boolean, so a reply without "error" leaves it null instead of false.
     */
    @JsonProperty("error")
    private Boolean error;
    @JsonProperty("message")
    private String message;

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

}
