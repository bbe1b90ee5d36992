/*
 * Extends the basic consent row with an id, a checked state and a list of subconsents that are
 * again Consent objects, so the consents form a tree as deep as the JSON nests them. The parent
 * field is never read from or written to JSON.
 */
package com.taltenor.android.pa.rest.model.consents;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A consent the user gives with a check box, with the consents below it.
 */
public class Consent extends BasicConsent {

    @JsonProperty("id")
    private String id;
    /**
     * A primitive, so a missing selected key reads as false, and the flag is written even when
     * false.
     */
    @JsonProperty("selected")
    private boolean selected;
    /**
     * Null when the key is missing, and then omitted on write; an empty array gives an empty list.
     */
    @JsonProperty("subconsents")
    private List<Consent> subconsents;
    /**
     * The check box that shows this consent.
     */
    @JsonIgnore
    private Object parent;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("selected")
    public boolean isSelected() {
        return selected;
    }

    @JsonProperty("selected")
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @JsonProperty("subconsents")
    public List<Consent> getSubconsents() {
        return subconsents;
    }

    @JsonProperty("subconsents")
    public void setSubconsents(List<Consent> subconsents) {
        this.subconsents = subconsents;
    }

    @JsonIgnore
    public Object getParent() {
        return parent;
    }

    @JsonIgnore
    public void setParent(Object parent) {
        this.parent = parent;
    }
}
