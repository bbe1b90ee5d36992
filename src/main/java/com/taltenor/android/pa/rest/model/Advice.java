/*
 * Jackson model of one advice list entry. Seven string properties map one-to-one to JSON keys of
 * the same names, and every other key is kept in additionalProperties and written back at top
 * level. Null fields are left out when written.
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
 * An advice article in the list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Advice {

    /**
     * The id is held as text; nothing here checks its form.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    /**
     * image and largeImage are independent strings. Neither falls back to the other when it is
     * missing.
     */
    @JsonProperty("image")
    private String image;
    @JsonProperty("largeImage")
    private String largeImage;
    @JsonProperty("categoryName")
    private String categoryName;
    /**
     * publishDate keeps the raw string from the JSON; no date parsing happens here.
     */
    @JsonProperty("publishDate")
    private String publishDate;
    /**
     * comments is a single string as received, not a list of comments.
     */
    @JsonProperty("comments")
    private String comments;
    /**
     * Receives any JSON key other than the seven mapped ones; a repeated key overwrites the
     * earlier value.
     */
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

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("image")
    public String getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("largeImage")
    public String getLargeImage() {
        return largeImage;
    }

    @JsonProperty("largeImage")
    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    @JsonProperty("categoryName")
    public String getCategoryName() {
        return categoryName;
    }

    @JsonProperty("categoryName")
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @JsonProperty("publishDate")
    public String getPublishDate() {
        return publishDate;
    }

    @JsonProperty("publishDate")
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    @JsonProperty("comments")
    public String getComments() {
        return comments;
    }

    @JsonProperty("comments")
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the live map. Entries that callers add are written as top-level JSON properties next
     * to the mapped ones.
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
