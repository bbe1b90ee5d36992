/*
 * Represents one article in a news list, with id, categoryID, title, date and photoLink read into
 * string fields, so ids and dates are not converted to numbers or date types. Other keys of each
 * JSON object are kept by the any-setter and written back as top-level keys by the any-getter.
 * Null fields are dropped on output.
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
 * A news article in the list.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsListEntity {

    /**
     * Ids stay strings, so comparing them is textual: "10" and "010" are different ids.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("categoryID")
    private String categoryID;
    @JsonProperty("title")
    private String title;
    @JsonProperty("date")
    private String date;
    @JsonProperty("photoLink")
    private String photoLink;
    /**
     * Collects every key not mapped to a field; it is ignored as a property, so only its entries
     * reach the JSON and the map itself does not.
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

    @JsonProperty("categoryID")
    public String getCategoryID() {
        return categoryID;
    }

    @JsonProperty("categoryID")
    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("photoLink")
    public String getPhotoLink() {
        return photoLink;
    }

    @JsonProperty("photoLink")
    public void setPhotoLink(String photoLink) {
        this.photoLink = photoLink;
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
