/*
 * Maps one subtype of a report kind: a numeric id, a title, a comment placeholder text and a title
 * for an extra button. Other keys are kept by the any-setter and written back by the any-getter;
 * null string fields are dropped on output.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL never drops the id, because an int cannot be null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportSubtype {

    /**
     * A primitive int, so a subtype read without an id ends up with 0 rather than null.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    /**
     * The annotation string must match the key the server sends letter for letter; changing it
     * stops the value from being read.
     */
    @JsonProperty("commentPlaceholer")
    private String commentPlaceholer;
    @JsonProperty("extraButtonTitle")
    private String extraButtonTitle;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("commentPlaceholer")
    public String getCommentPlaceholer() {
        return commentPlaceholer;
    }

    @JsonProperty("commentPlaceholer")
    public void setCommentPlaceholer(String commentPlaceholer) {
        this.commentPlaceholer = commentPlaceholer;
    }

    @JsonProperty("extraButtonTitle")
    public String getExtraButtonTitle() {
        return extraButtonTitle;
    }

    @JsonProperty("extraButtonTitle")
    public void setExtraButtonTitle(String extraButtonTitle) {
        this.extraButtonTitle = extraButtonTitle;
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
