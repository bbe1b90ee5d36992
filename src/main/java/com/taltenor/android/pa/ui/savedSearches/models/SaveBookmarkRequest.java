/*
 * Body of the request that stores a search under a title, written by Gson under the annotated
 * keys; parameters carries the search form values keyed by name.
 */
package com.taltenor.android.pa.ui.savedSearches.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The request that saves a search under a name.
 */
public class SaveBookmarkRequest {

    @SerializedName("title")
    private String title;
    /**
     * Sent as an int, while Bookmark and ShowBookmark read category back as a String.
     */
    @SerializedName("category")
    private int category;
    @SerializedName("parameters")
    private HashMap<String,Object> parameters;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public HashMap<String,Object> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String,Object> parameters) {
        this.parameters = parameters;
    }

}
