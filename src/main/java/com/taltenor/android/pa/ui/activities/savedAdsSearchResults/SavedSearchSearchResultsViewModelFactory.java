/*
 * Creates a SavedAdsSearchResultViewModel for ViewModelProvider whatever class is requested, with
 * an unchecked cast to T; the catch returns null if construction throws.
 */
package com.taltenor.android.pa.ui.activities.savedAdsSearchResults;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SavedSearchSearchResultsViewModelFactory implements ViewModelProvider.Factory{
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return (T) new SavedAdsSearchResultViewModel();
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
