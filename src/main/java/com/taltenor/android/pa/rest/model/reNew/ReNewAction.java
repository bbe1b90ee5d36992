/*
 * Binds the reply holding a message and its buttons. Jackson fills the list with ActionButton
 * beans, each read from title and action only, while unknown top-level keys go to
 * additionalProperties.
 */
package com.taltenor.android.pa.rest.model.reNew;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The question asked before an ad is published again, with the buttons that answer it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReNewAction {

    @JsonProperty("message")
    private String message;
    /**
     * Null if the key is missing. The JSON array's order is kept, so buttons appear in the order
     * sent.
     */
    @JsonProperty("buttons")
    private List<ActionButton> buttons;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("buttons")
    public List<ActionButton> getButtons() {
        return buttons;
    }

    @JsonProperty("buttons")
    public void setButtons(List<ActionButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * A button of the question: its text and the action it stands for.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActionButton {

        @JsonProperty("title")
        private String title;
        /**
         * action is handed on as the raw string from the reply, and no mapping to a fixed set is
         * done here.
         */
        @JsonProperty("action")
        private String action;

        @JsonProperty("title")
        public String getTitle() {
            return title;
        }

        @JsonProperty("action")
        public String getAction() {
            return action;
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
