/*
 * Drawer-based screen that obtains its view model from the provider once the base class reports
 * creation; it adds nothing to the action bar and loads no layout of its own.
 */
package com.taltenor.android.pa.ui.topOffer.feature;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

public class FeatureTopOfferActivity extends NavigationDrawerActivity {
    private FeatureTopOfferViewModel viewModel;

    @Override
    protected void onActivityCreated() {
        // A provider tied to this activity keeps the instance across configuration changes, so the
        // factory runs only when no instance is stored yet.
        viewModel = new ViewModelProvider(this,
                new FeatureTopOfferViewModel.FeatureTopOfferViewModelFactory()).get(FeatureTopOfferViewModel.class);
    }

    @Override
    protected void customizeActionBar(ActionBar mActionBar) {

    }

    @Override
    protected void loadLayout() {

    }
}
