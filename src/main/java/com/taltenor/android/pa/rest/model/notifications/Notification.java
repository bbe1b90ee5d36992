/*
 * Binds one notification object: Jackson sets the scalar fields and builds the nested When and
 * Redirect beans from their sub-objects. Keys not mapped here go to additionalProperties through
 * the any-setter. When reads only "date" and drops every other key, whereas Redirect keeps each
 * key it is given in its own map.
 */
package com.taltenor.android.pa.rest.model.notifications;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A notification to the user: subject, HTML body, when it was sent and where a tap leads.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Notification {

    @JsonProperty("id")
    private String id;
    @JsonProperty("new")
    private boolean _new;
    @JsonProperty("subject")
    private String subject;
    @JsonProperty("body")
    private String body;
    /**
     * Null when the reply has no "when" object, so getWhen().getDate() needs a null check first.
     */
    @JsonProperty("when")
    private When when;
    @JsonProperty("redirect")
    private Redirect redirect;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("new")
    public boolean getNew() {
        return _new;
    }

    @JsonProperty("new")
    public void setNew(boolean _new) {
        this._new = _new;
    }

    @JsonProperty("subject")
    public String getSubject() {
        return subject;
    }

    @JsonProperty("subject")
    public void setSubject(String subject) {
        this.subject = subject;
    }

    @JsonProperty("body")
    public String getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    @JsonProperty("when")
    public When getWhen() {
        return when;
    }

    @JsonProperty("when")
    public void setWhen(When when) {
        this.when = when;
    }

    @JsonProperty("redirect")
    public Redirect getRedirect() {
        return redirect;
    }

    @JsonProperty("redirect")
    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
    }

    /**
     * When the notification was sent ("yyyy-MM-dd HH:mm:ss").
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class When {

        @JsonProperty("date")
        private String date;

        @JsonProperty("date")
        public String getDate() {
            return date;
        }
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
