/*
 * Callbacks the saved-search list raises for a row tap, a delete button tap and a notification
 * button tap.
 */
package com.taltenor.android.pa.ui.savedSearches.adapters;

import com.taltenor.android.pa.ui.savedSearches.models.Bookmark;

public interface IOnSavedSearchClickListener {
   void onSearchPicked(Bookmark item);
   void onDeleteClick(Bookmark item);
   void onNotifyClick(Bookmark item);
}
