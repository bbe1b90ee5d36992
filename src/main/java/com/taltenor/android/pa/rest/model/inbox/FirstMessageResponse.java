/*
 * Holds the server's reply to a first message as Jackson reads it: an error flag, a list of
 * message lines, and the thread and recipient ids under snake_case keys. getFinalMessage joins the
 * lines into one string. Any unnamed top-level keys are kept in a side map and written back at the
 * same level.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply to the first message sent to a seller: the new thread and the recipient.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FirstMessageResponse {

    /**
     * Primitive, so a reply without an error key reads as false, and the flag is always written.
     */
    @JsonProperty("error")
    private boolean error;
    @JsonProperty("message")
    private List<String> message;
    @JsonProperty("thread_id")
    private String thread_id;
    @JsonProperty("recipient_id")
    private String recipient_id;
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

    @JsonProperty("message")
    public List<String> getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(List<String> message) {
        this.message = message;
    }

    @JsonProperty("thread_id")
    public String getThread_id() {
        return thread_id;
    }

    @JsonProperty("thread_id")
    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    @JsonProperty("recipient_id")
    public String getRecipient_id() {
        return recipient_id;
    }

    @JsonProperty("recipient_id")
    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
    }

    /**
     * The messages as one text, one message a line.
     */
    @JsonIgnore
    public String getFinalMessage() {
        // String.join puts a newline between entries, so ["Sent", "Wait"] gives "Sent\nWait", an
        // empty list gives an empty string, and a null entry appears as the text null. The null
        // check keeps a missing list from throwing.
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
