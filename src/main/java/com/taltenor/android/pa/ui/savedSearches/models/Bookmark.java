/*
 * Holds one saved search as Gson reads it from JSON: each field is filled from the key named in
 * its @SerializedName, so renaming a Java field keeps the mapping, while changing the annotation
 * string changes which key is read. The accessors only get and set the fields.
 */
package com.taltenor.android.pa.ui.savedSearches.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A saved search.
 */
public class Bookmark {

    /**
     * Boxed, so id stays null when the JSON has no id key, whereas allowNotification falls back to
     * false when its key is absent.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("category")
    private String category;
    @SerializedName("tags")
    private Map<String,String> tags;
    @SerializedName("actionDate")
    private String actionDate;
    @SerializedName("allowNotification")
    private boolean allowNotification;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map<String,String> getTags() {
        return tags;
    }

    public void setTags(Map<String,String> tags) {
        this.tags = tags;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public boolean getAllowNotification() {
        return allowNotification;
    }

    public void setAllowNotification(boolean allowNotification) {
        this.allowNotification = allowNotification;
    }

}
