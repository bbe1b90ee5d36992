/*
 * Response carrying one saved search's form values: parameters maps each value's name to its
 * value, category comes as a String, and error is the response's flag, false when its key is
 * absent.
 */
package com.taltenor.android.pa.ui.savedSearches.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * One saved search with the form values it holds.
 */
public class ShowBookmark {

    @SerializedName("error")
    private boolean error;
    @SerializedName("category")
    private String category;
    @SerializedName("parameters")
    private HashMap<String,Object> parameters;

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public HashMap<String,Object> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String,Object> parameters) {
        this.parameters = parameters;
    }

}
