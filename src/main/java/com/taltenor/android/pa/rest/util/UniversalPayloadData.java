/*
 * Gson bean that holds only the "message" string of a payload, which stays null when the key is
 * absent.
 */
package com.taltenor.android.pa.rest.util;

import com.google.gson.annotations.SerializedName;

public class UniversalPayloadData {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
