/*
 * Wraps the JSON array under the key bookmarks; Gson builds one Bookmark per element, and the list
 * stays null when the key is missing.
 */
package com.taltenor.android.pa.ui.savedSearches.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The saved searches of the user.
 */
public class SavedSearches {

    @SerializedName("bookmarks")
    private List<Bookmark> bookmarks;

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

}
