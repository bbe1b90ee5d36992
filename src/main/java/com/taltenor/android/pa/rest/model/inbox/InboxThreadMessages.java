/*
 * Wraps one JSON reply that holds an error flag and a list of thread messages. Unmapped keys are
 * kept in additionalProperties and written back out, and null fields are skipped on output.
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
 * A page of the messages of a thread, oldest first.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InboxThreadMessages {

    /**
     * Primitive, so a reply without an error key reads as false and the flag is always written.
     */
    @JsonProperty("error")
    private boolean error;
    /**
     * Null when the reply has no messages key; an empty array gives an empty list instead.
     */
    @JsonProperty("messages")
    private List<InboxThreadMessage> messages;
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

    @JsonProperty("messages")
    public List<InboxThreadMessage> getMessages() {
        return messages;
    }

    @JsonProperty("messages")
    public void setMessages(List<InboxThreadMessage> messages) {
        this.messages = messages;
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
