/*
 * Extends ClassifiedResponse so that its message, which arrives as a JSON array of strings, is
 * handed to callers as one string in which each entry is followed by a newline, or as "" when the
 * list is null or empty.
 */
package com.taltenor.android.pa.rest.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Unknown JSON fields are skipped during deserialization rather than making it fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerResponseV4Classified extends ClassifiedResponse {

    @JsonProperty("message")
    private ArrayList<String> message;

    @Override
    @JsonProperty("message")
    public String getMessage() {
        if (message != null && message.size() > 0) {
            StringBuffer result = new StringBuffer();
            for (String current: message) {
                result.append(current).append("\n");
            }
            return result.toString();
        }
        return "";
    }

    @JsonProperty("message")
    public void setMessage(ArrayList<String> message) {
        this.message = message;
    }
}
