/*
 * Maps a reply whose "message" key holds an array of strings, plus a Boolean error flag and a map
 * of any other keys that is written back flat. getFinalMessage turns the list into a single string
 * for callers that need one text.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A reply whose messages come as a list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GeneralErrorMessageList {

    @JsonProperty("error")
    private Boolean error;
    /**
     * A missing key leaves null, which is left out on writing; an empty JSON array gives an empty
     * list instead.
     */
    @JsonProperty("message")
    private List<String> message;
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
    public List<String> getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(List<String> message) {
        this.message = message;
    }

    /**
     * The messages as one text, one message a line.
     */
    @JsonIgnore
    public String getFinalMessage() {
        // For example ["Bad e-mail", "Short password"] becomes "Bad e-mail\nShort password"; a
        // single item comes back unchanged, an empty list gives "", null gives null, and a null
        // element is written as the text "null" by String.join.
        return message == null ? null : String.join("\n", message);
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
