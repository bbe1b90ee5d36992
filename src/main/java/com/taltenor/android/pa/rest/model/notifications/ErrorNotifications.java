/*
 * Binds a reply holding an error flag and a list of Notification beans. Jackson fills the fields
 * through the annotated setters and stores every other key in additionalProperties for the
 * any-getter to write back.
 */
package com.taltenor.android.pa.rest.model.notifications;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of the user's notifications.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ErrorNotifications {

    /**
     * A primitive boolean, so a reply without "error" reads as false. NON_NULL never drops it on
     * output, since a primitive is never null.
     */
    @JsonProperty("error")
    private boolean error;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list; callers must
     * handle both.
     */
    @JsonProperty("notifications")
    private List<Notification> notifications;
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

    @JsonProperty("notifications")
    public List<Notification> getNotifications() {
        return notifications;
    }

    @JsonProperty("notifications")
    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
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
