/*
 * Wraps the JSON reply that lists the user's threads: an error flag plus a list of InboxThread
 * objects. Unmapped keys are held in additionalProperties and echoed on output.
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
 * The message threads of the user.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InboxThreads {

    /**
     * Primitive, so an absent key reads as false and the flag is always serialized.
     */
    @JsonProperty("error")
    private boolean error;
    /**
     * Null if the key is missing and an empty list for an empty array, so callers must tell the
     * two apart.
     */
    @JsonProperty("threads")
    private List<InboxThread> threads;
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

    @JsonProperty("threads")
    public List<InboxThread> getThreads() {
        return threads;
    }

    @JsonProperty("threads")
    public void setThreads(List<InboxThread> threads) {
        this.threads = threads;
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
