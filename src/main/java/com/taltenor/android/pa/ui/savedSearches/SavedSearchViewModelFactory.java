/*
 * Lets ViewModelProvider build SavedSearchViewModel through its no-argument constructor; the
 * requested class is not consulted, and null is returned if construction throws.
 */
package com.taltenor.android.pa.ui.savedSearches;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SavedSearchViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return (T) new SavedSearchViewModel();
        } catch (Exception e) {
           return null;
        }
    }
}
