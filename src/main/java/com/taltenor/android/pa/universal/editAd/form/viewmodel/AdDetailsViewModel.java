package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.AdDetailsModel;

/**
 * Adds nothing to JsonBasicViewModel; the model is only forwarded.
 */
public class AdDetailsViewModel extends JsonBasicViewModel {

    // region Constructors

    public AdDetailsViewModel(AdDetailsModel modelComponent) {
        super(modelComponent);
    }

    // endregion Constructors
}
