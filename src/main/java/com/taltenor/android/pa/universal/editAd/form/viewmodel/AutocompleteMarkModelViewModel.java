/*
 * Hands an AutocompleteMarkModelModel to MakeAdViewModel's constructor and adds nothing else. All
 * its behaviour comes from MakeAdViewModel.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.AutocompleteMarkModelModel;

public class AutocompleteMarkModelViewModel extends MakeAdViewModel {

    // region Constructors

    public AutocompleteMarkModelViewModel(AutocompleteMarkModelModel modelComponent) {
        super(modelComponent);
    }

    // endregion Constructors
}
