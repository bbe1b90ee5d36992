/*
 * An empty view model together with the factory the provider calls to build it; create ignores the
 * requested class and constructs this type, cast to the caller's type parameter.
 */
package com.taltenor.android.pa.ui.topOffer.feature;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FeatureTopOfferViewModel extends ViewModel {
    public static class FeatureTopOfferViewModelFactory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                return (T) new FeatureTopOfferViewModel();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
