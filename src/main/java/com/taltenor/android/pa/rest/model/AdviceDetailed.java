/*
 * Jackson model of a full advice article. Seven string properties map to JSON keys of the same
 * names, unknown keys are kept in additionalProperties and written back at top level, and null
 * fields are left out when written.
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
 * An advice article with its HTML.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdviceDetailed {

    @JsonProperty("title")
    private String title;
    /**
     * The category name is held as text; nothing here links it to a category id.
     */
    @JsonProperty("category")
    private String category;
    /**
     * publishDate keeps the raw string from the JSON; nothing parses it here.
     */
    @JsonProperty("publishDate")
    private String publishDate;
    /**
     * vote and comments are strings as received. Any arithmetic on them needs parsing elsewhere.
     */
    @JsonProperty("vote")
    private String vote;
    @JsonProperty("comments")
    private String comments;
    /**
     * html holds the article body as received; nothing here parses, escapes or checks it.
     */
    @JsonProperty("html")
    private String html;
    /**
     * url is stored as plain text, with no parsing or checking of its form.
     */
    @JsonProperty("url")
    private String url;
    /**
     * Collects keys not mapped above; a repeated key overwrites the earlier value.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    @JsonProperty("publishDate")
    public String getPublishDate() {
        return publishDate;
    }

    @JsonProperty("publishDate")
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    @JsonProperty("vote")
    public String getVote() {
        return vote;
    }

    @JsonProperty("vote")
    public void setVote(String vote) {
        this.vote = vote;
    }

    @JsonProperty("comments")
    public String getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(String comments) {
        this.comments = comments;
    }

    @JsonProperty("html")
    public String getHtml() {
        return html;
    }

    @JsonProperty("html")
    public void setHtml(String html) {
        this.html = html;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the live map, so entries that callers add are written out as top-level properties.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
